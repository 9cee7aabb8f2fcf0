package com.oblezo.data.api.responses

/**
 * Comment counts per card.
 */
class ResponseCommentsStatistics : PageResponse<List<ResponseCommentsStatisticsItem>>()
