package com.oblezo.data.api.responses

/**
 * The user's exam attempt counts.
 */
class ResponseUserExamAttemptsList : PageResponse<List<ResponseUserExamAttemptItem>>()
