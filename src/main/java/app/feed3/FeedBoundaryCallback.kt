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
     * Starts at Int.MAX_VALUE so the first append passes the totalCount check before any count is
     * known.
     */
    private var totalCount = Int.MAX_VALUE
    private val isLoading = AtomicBoolean(false)

    init {
        compositeDisposable.a(pageDisposables)
        loadInitialPage()
    }


    fun loadInitialPage() {
        pageDisposables.d()
        // Set directly, not through compareAndSet, so a reload goes ahead even while another page
        // load holds the flag.
        isLoading.set(true)
        pageDisposables.d()
        offset = 0
        pageDisposables.a(feedInteractor.getFeedPage(0, 10,feedFilters,true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .m {
                loadingStateSubject.d(true)
            }
            .k {
                loadingStateSubject.d(false)
                isLoading.set(false)
            }
            .H({
                totalCount = it.totalCount
                // The next offset is one page of 10 past the response. For example, offset 20
                // gives 30.
                offset = it.offset + 10
            }, {

            })

        )
    }

    override fun c() {
        super.c()
        // Only one page request runs at a time. The flag is released in the k block.
        if (isLoading.compareAndSet(false, true)) {
            offset = 0
            val d = feedInteractor.getFeedPage(0, 10,feedFilters,false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .m {
                    loadingStateSubject.d(true)
                }
                .k {
                    loadingStateSubject.d(false)
                    isLoading.set(false)
                }
                .H({

                    totalCount = it.totalCount
                    offset = it.offset + 10
                }, {

                })
            pageDisposables.a(d)
        }
    }


    override fun a(itemAtEnd: FeedDataItem) {
        super.a(itemAtEnd)
        if (isLoading.compareAndSet(false, true)) {
            if (totalCount > offset) {
                val d = feedInteractor.getFeedPage(offset, 10,feedFilters,false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .m {
                        loadingStateSubject.d(true)
                    }
                    .k {
                        loadingStateSubject.d(false)
                        isLoading.set(false)
                    }

                    .H({

                        offset = it.offset + 10

                    }, {

                    })
                pageDisposables.a(d)
            } else {
                isLoading.set(false)
            }
        }
    }

    companion object {

    }
}
