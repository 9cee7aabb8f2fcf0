/*
 * Generic base for Gson-parsed responses whose payload sits under a "data" key.
 */
package com.oblezo.data.api.responses.basic;

import com.google.gson.annotations.SerializedName;

/**
 * Abstraction of the base response.
 */
public abstract class AbsResponse<T> {
    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }
}
