package com.oblezo.data.api.responses

import com.oblezo.data.api.responses.basic.AbsResponse

/**
 * The share link made for a piece of content.
 */
class ResponseGenerateLink : AbsResponse<GeneratedUrl>()
