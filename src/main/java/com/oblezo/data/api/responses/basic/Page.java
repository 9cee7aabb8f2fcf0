package com.oblezo.data.api.responses.basic;

import om.c_2;

/**
 * Represents common meta information for all pages that include attributes: count and offset.
 */
public class Page {
    /**
     * Both fields are boxed, so either may be null; check before unboxing.
     */
    @c_2("count")
    public Integer count;

    @c_2("offset")
    public Integer offset;
}
