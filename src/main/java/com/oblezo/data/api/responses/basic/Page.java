package com.oblezo.data.api.responses.basic;

import com.google.gson.annotations.SerializedName;

/**
 * Represents common meta information for all pages that include attributes: count and offset.
 */
public class Page {
    /**
     * Both fields are boxed, so either may be null; check before unboxing.
     */
    @SerializedName("count")
    public Integer count;

    @SerializedName("offset")
    public Integer offset;
}
