package com.oblezo.data.api.requests.filter

import om.c_2

/**
 * types is required. An empty list is passed through unchanged.
 */
data class RequestDiskItemsFilter(
    @c_2("type") val types : List<String>,
)
