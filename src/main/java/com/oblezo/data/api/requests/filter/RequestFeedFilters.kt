package com.oblezo.data.api.requests.filter

import om.c_2

/**
 * isPinned must always be given. types defaults to null.
 */
data class RequestFeedFilters(
    @c_2("is_pinned") val isPinned : Boolean,
    @c_2("types") val types : Collection<String>? = null
)
