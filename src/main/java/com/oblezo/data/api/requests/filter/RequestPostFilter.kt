package com.oblezo.data.api.requests.filter

import om.c_2

/**
 * postIdList is required. Empty lists and duplicates pass through unchanged.
 */
data class RequestPostFilter(
    @c_2("posts")val postIdList : List<String>
)
