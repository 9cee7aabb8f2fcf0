package com.oblezo.data.api.responses.basic;

import om.c_2;

/**
 * Abstraction of the base response.
 */
public abstract class AbsResponse<T> {
    /**
     * Holds null until a data value is assigned to it.
     */
    @c_2("data")
    private T data;

    public T getData() {
        return data;
    }
}
