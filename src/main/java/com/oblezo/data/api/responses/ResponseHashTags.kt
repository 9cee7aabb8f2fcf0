package com.oblezo.data.api.responses

/**
 * A page of tags.
 */
class ResponseHashTags : PageResponse<List<String>>()
