package com.oblezo.data.api.responses

/**
 * A page of the user's notifications.
 */
class ResponseNotifications : PageResponse<List<ResponseNotificationItem>>()
