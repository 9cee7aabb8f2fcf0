package com.oblezo.data.api.responses.likes;

import java.util.List;

import om.c_2;

/**
 * Abstraction of the list-based response.
 */
public abstract class AbsListResponse<T> {
    @c_2("data")
    private List<T> data;

    /**
     * Returns null, not an empty list, when data was never assigned.
     */
    public List<T> getData() {
        return data;
    }
}
