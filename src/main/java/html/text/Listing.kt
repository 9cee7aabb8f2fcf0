package html.text

import paging.PagedRequest
import streams.DataStream

/**
 * Data class that is necessary for a UI to show a listing and interact w/ the rest of the system.
 */
data class Listing<T>(
    // the paged lists for the UI to observe
    val pagedList: DataStream<PagedRequest<T>>,
    // represents the refresh status to show to the user
    val refreshState: DataStream<LoadState>,
    // represents the load state
    val loadState: DataStream<LoadState>,
    // refreshes the whole data
    val refresh: () -> Unit = {},
    // retries any failed requests.
    val retry: () -> Unit = {},
    // disposes the listing
    val dispose: () -> Unit = {}
)
