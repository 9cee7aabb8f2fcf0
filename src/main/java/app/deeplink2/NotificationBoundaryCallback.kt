package app.deeplink2

import io.reactivex.subjects.Subject
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.CompositeDisposable
import androidx.paging.PagedList
import app.content.NotificationHandler
import app.state.StateSubjects
import com.oblezo.domain.entity.Notification
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class NotificationBoundaryCallback(
  private val interactor: NotificationHandler,
  private val config: PagedList.Config,
  private val listener: Subject<Any>?,
  autoDispose: (Disposable) -> Unit
): PagedList.BoundaryCallback<Notification>() {

  val stateSubject = StateSubjects<Any>()
  private val disposables = CompositeDisposable()
  private val offset = AtomicInteger(0)
  private val loading = AtomicBoolean(false)
  private var lastTimestamp = -1L

  init {
    autoDispose.invoke(disposables)
  }

  // Called when the front item is loaded; publishes the newest timestamp seen so far
  override fun onItemAtFrontLoaded(itemAtFront: Notification) {
    super.onItemAtFrontLoaded(itemAtFront)
    // Only a strictly newer timestamp is stored and sent to the listener, so reloading the same
    // front item never repeats the call. Starting from -1 lets the first non-negative timestamp
    // through.
    if (itemAtFront.timestamp > lastTimestamp) {
      lastTimestamp = itemAtFront.timestamp
      listener?.onNext(lastTimestamp)
    }
  }

  // Called when the end of the list is reached; fetches the next page
  override fun onItemAtEndLoaded(itemAtEnd: Notification) {
    // While a fetch is in flight, further end-of-list calls are ignored. The error branch leaves
    // the flag set, so no more pages are requested until refresh() clears it.
    if (loading.get()) return
    loading.set(true)
    stateSubject.setLoading(true)
    val disposable = interactor.fetchPage(
        config.pageSize,
        offset.get(),
        Locale.getDefault().language,
        false
      )
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.io())
      .subscribe(
        {
          loading.getAndSet(false)
          stateSubject.setLoading(false)
          // The offset advances only after a successful page. For example, with config.initialLoadSizeHint = 30 and
          // config.pageSize = 10, the first page sets the offset to 30, and later pages request 30, 40,
          // 50.
          offset.getAndAdd(config.pageSize)
        },
        { stateSubject.failWith(it) }
      )
    disposables.add(disposable)
  }

  // Called when nothing is loaded yet; fetches the first page
  override fun onZeroItemsLoaded() {
    if (loading.get()) return
    loading.getAndSet(true)
    stateSubject.setLoading(true)
    val pageSize = config.initialLoadSizeHint
    val disposable = interactor.fetchPage(
        pageSize,
        0,
        Locale.getDefault().language,
        true
      )
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.io())
      .subscribe(
        {
          loading.getAndSet(false)
          stateSubject.setLoading(false)
          // End-of-list fetches continue right after the first page.
          offset.set(pageSize)
        },
        { stateSubject.failWith(it) }
      )
    disposables.add(disposable)
  }

  fun dispose() {
    disposables.clear()
  }

  fun refresh() {
    dispose()
    // The flag is cleared after dispose() so that onZeroItemsLoaded() does not return early because of a fetch
    // that was dropped.
    loading.getAndSet(false)
    onZeroItemsLoaded()
  }
}
