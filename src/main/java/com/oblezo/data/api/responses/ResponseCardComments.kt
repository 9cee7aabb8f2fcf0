package com.oblezo.data.api.responses

/**
 * A page of a card's comments.
 */
class ResponseCardComments : PageResponse<List<ResponseCommentItem>>()
