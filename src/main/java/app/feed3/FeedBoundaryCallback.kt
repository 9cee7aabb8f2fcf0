/*
 * Drives paging for a feed list: when the list is empty or its last item is shown, it asks the
 * repository for the next page of 10 on the io scheduler and handles the result on the main
 * thread. All requests share one offset, a total count and an atomic busy flag, and each request
 * pushes true, then false, into loadingStateSubject. Only the offset and total from a response are
 * kept here. Construction registers the page requests with the caller's disposables and starts the
 * first load.
 */
package app.feed3

import io.reactivex.subjects.Subject
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.paging.PagedList
import app.content.FeedRepository
import com.oblezo.domain.entity.FeedDataItem
import java.util.concurrent.atomic.AtomicBoolean

class FeedBoundaryCallback(
    private val feedInteractor: FeedRepository,
    compositeDisposable: CompositeDisposable,
    private val loadingStateSubject: Subject<Boolean>,
    private val feedFilters:Set<String>
) : PagedList.BoundaryCallback<FeedDataItem>() {
    private var offset = 0
    private val pageDisposables = CompositeDisposable()
    /**
     * Starts at Int.MAX_VALUE so an end-of-list check made before any response has arrived always
     * passes.
     */
    private var totalCount = Int.MAX_VALUE
    private val isLoading = AtomicBoolean(false)

    init {
        // Disposing the caller's composite also disposes the page requests held here.
        compositeDisposable.add(pageDisposables)
        loadInitialPage()
    }


    fun loadInitialPage() {
        // Drops any request still running before the reset, so its result cannot move offset
        // afterwards.
        pageDisposables.clear()
        isLoading.set(true)
        pageDisposables.clear()
        offset = 0
        pageDisposables.add(feedInteractor.getFeedPage(0, 10,feedFilters,true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                loadingStateSubject.onNext(true)
            }
            .doFinally {
                loadingStateSubject.onNext(false)
                isLoading.set(false)
            }
            .subscribe({
                totalCount = it.totalCount
                // Example: a response with offset 20 sets offset to 30, where the next end-of-list
                // request starts.
                offset = it.offset + 10
            }, {

            })

        )
    }

    override fun onZeroItemsLoaded() {
        super.onZeroItemsLoaded()
        // Only one page request runs at a time. The flag is released in the doFinally block.
        if (isLoading.compareAndSet(false, true)) {
            offset = 0
            val d = feedInteractor.getFeedPage(0, 10,feedFilters,false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    loadingStateSubject.onNext(true)
                }
                .doFinally {
                    loadingStateSubject.onNext(false)
                    isLoading.set(false)
                }
                .subscribe({

                    totalCount = it.totalCount
                    offset = it.offset + 10
                }, {

                })
            pageDisposables.add(d)
        }
    }


    override fun onItemAtEndLoaded(itemAtEnd: FeedDataItem) {
        super.onItemAtEndLoaded(itemAtEnd)
        if (isLoading.compareAndSet(false, true)) {
            // Example: with totalCount 25 and offset 30 the request is skipped, as the feed has no
            // more items.
            if (totalCount > offset) {
                val d = feedInteractor.getFeedPage(offset, 10,feedFilters,false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        loadingStateSubject.onNext(true)
                    }
                    .doFinally {
                        loadingStateSubject.onNext(false)
                        isLoading.set(false)
                    }

                    .subscribe({

                        offset = it.offset + 10

                    }, {

                    })
                pageDisposables.add(d)
            } else {
                // No request runs, so no doFinally would release the flag taken above.
                isLoading.set(false)
            }
        }
    }

    companion object {

    }
}
