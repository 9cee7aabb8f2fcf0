/*
 * Generic base for responses whose "data" key holds a JSON array, parsed into a list.
 */
package com.oblezo.data.api.responses.likes;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Abstraction of the list-based response.
 */
public abstract class AbsListResponse<T> {
    @SerializedName("data")
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
