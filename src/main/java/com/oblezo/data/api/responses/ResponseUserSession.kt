package com.oblezo.data.api.responses

/**
 * A page of the user's log-in sessions.
 */
class ResponseUserSession : PageResponse<List<UserSessionItem>>()
