package com.oblezo.data.api.responses

/**
 * A page of cards.
 */
class ResponseCards : PageResponse<List<ResponseCardItem>>()
