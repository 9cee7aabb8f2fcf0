package html.text

import androidx.paging.PagedList
import io.reactivex.Flowable

/**
 * Data class that is necessary for a UI to show a listing and interact w/ the rest of the system.
 */
data class Listing<T : Any>(
    // the paged lists for the UI to observe
    val pagedList: Flowable<PagedList<T>>,
    // represents the refresh status to show to the user
    val refreshState: Flowable<LoadState>,
    // represents the load state
    val loadState: Flowable<LoadState>,
    // refreshes the whole data
    val refresh: () -> Unit = {},
    // retries any failed requests.
    val retry: () -> Unit = {},
    // disposes the listing
    val dispose: () -> Unit = {}
)
