package com.oblezo.data.api.responses

/**
 * A page of duels.
 */
class ResponseDuels : PageResponse<List<ResponseDuelItem>>()
