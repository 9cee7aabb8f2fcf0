package com.oblezo.data.api.responses.disk

import json.JsonName

/**
 * Wraps the link under key presign_link; null when not given.
 */
data class ResponsePresignLinkHolder(
    @JsonName("presign_link")
    val presignLink: ResponsePresignLink? = null
)
