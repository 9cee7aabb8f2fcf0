package com.oblezo.data.api.responses

/**
 * A page of the feed.
 */
class ResponsePageFeed : PageResponse<List<ResponseFeedItem>>()
