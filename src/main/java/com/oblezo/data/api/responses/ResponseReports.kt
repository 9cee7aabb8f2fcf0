package com.oblezo.data.api.responses

/**
 * A page of learning reports (events).
 */
class ResponseReports : PageResponse<List<ResponseReportItem>>()
