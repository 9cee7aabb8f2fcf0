package com.oblezo.data.api.requests.filter

import om.c_2

/**
 * Both fields are nullable with no defaults, so callers must pass null explicitly.
 */
data class RequestDiskItemsSearchFilter(
    @c_2("tags") val tags : List<String>?,
    @c_2("type") val types : List<String>?
)
