package com.oblezo.data.api.responses

/**
 * A page of training ids.
 */
class ResponseTrainingsIds : PageResponse<List<String>>()
