/*
 * Presenter for the notifications screen that exposes a paged, replayed stream of notifications
 * built from interactor.pager() and a NotificationBoundaryCallback. Items published as shown are
 * reduced to guids, batched by time and count, and each non-empty batch is sent to interactor.sync
 * with its errors swallowed. Refresh and dismiss run on the io scheduler and route failures
 * through handleError to errorState, the event stream or toErrorState. The init block must build
 * dataSource before the paged stream and the initial invalidatePages call, since both use it.
 */
package app.notifications

import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import app.content.NotificationHandler
import app.deeplink2.NotificationBoundaryCallback
import app.state.StateSubjects
import com.oblezo.delivery.common.android.BasePresenter
import com.oblezo.domain.entity.Notification
import error2.NotFoundError
import error2.TypedException
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class NotificationsViewModel(private val interactor: NotificationHandler,
) : BasePresenter() {
    private val eventSubject = PublishSubject.create<TypedException>()
    private val notificationSubject = PublishSubject.create<Notification>()
    private val errorState = StateSubjects<Boolean>()
    private val refreshSubject = PublishSubject.create<Any>()
    private val dataSource : NotificationBoundaryCallback
    /**
     * replay(1) with autoConnect shares one upstream and hands the latest PagedList to late
     * subscribers; the upstream starts on the first subscription.
     */
    private val notifications: Flowable<PagedList<Notification>>

    fun getEventStream(): Observable<TypedException> {
        return eventSubject.hide()
    }

    fun getErrorState(): StateSubjects<Boolean> {
        return errorState
    }

    fun getDismissStream() : Observable<Any> {
        return refreshSubject.hide()
    }

    fun getPageStates() : StateSubjects<Any> {
        return dataSource.stateSubject
    }

    fun syncNotifications() {
        addDisposable(
            interactor.refresh()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    doNothing()
                }, {
                    handleError(it)
                })
        )
    }

    /**
     * "Hide all" in the notifications menu: the stored notifications are dropped and all of them are
     * marked seen, as a sync does.
     */
    fun hideAllNotifications() {
        // This goes straight to syncNotifications, so its failures take the same handleError path.
        syncNotifications()
    }

    fun invalidatePages() {
        dataSource.refresh()
    }

    fun dismissNotification(item: Notification) {
        addDisposable(Completable
            .fromAction {
                // The shown report only enters the batching queue, so interactor.handle may run
                // before the matching sync is sent.
                dismissIfUnshown(item)
            }
            .andThen(interactor.handle(item, NotificationSource.EVENTS))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                doNothing()
            }, {
                handleError(it)
            })
        )
    }

    private fun dismissIfUnshown(notification: Notification) {
        if (!notification.isShown) {
            publishShown(notification)
        }
    }

    private fun doNothing() {
    }

    private fun handleError(e: Throwable) {
        // NotFoundError is tested first, so it reaches errorState even if it is also a
        // TypedException.
        if (e is NotFoundError) {
            errorState.failWith(e)
        } else if (e is TypedException) {
            eventSubject.onNext(e)
        } else {
            toErrorState(e)
        }
    }

    init {
        dataSource = NotificationBoundaryCallback(interactor, pagingConfig, refreshSubject, this::addDisposable)

        notifications = RxPagedListBuilder(interactor.pager(), pagingConfig)
            .setBoundaryCallback(dataSource)
            .buildFlowable(BackpressureStrategy.LATEST)
            .replay(1)
            .autoConnect()

        observeNotifications()
        invalidatePages()
    }

    private fun observeNotifications() {
        addDisposable(notificationSubject.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map {
                it.guid
            }
            .buffer(500, TimeUnit.MILLISECONDS, 5)
            .filter {
                it.isNotEmpty()
            }
            .flatMapCompletable {
                // onErrorComplete keeps one failed sync from ending the whole subscription; the
                // guids in that batch are not retried.
                Completable.wrap(loadNotifications(it)).onErrorComplete()
            }
            .subscribe())
    }

    private fun loadNotifications(items: List<String>): CompletableSource {
        return interactor.sync(items)
    }

    fun getNotifications(): Flowable<PagedList<Notification>> {
        return notifications
    }

    fun publishShown(item: Notification) {
        notificationSubject.onNext(item)
    }

    override fun onCleared() {
        super.onCleared()
    }

    companion object {
        private val pagingConfig : PagedList.Config

        init {
            // Placeholders are off, and both the first load and every later page request 15 items.
            pagingConfig = PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(15)
                .setInitialLoadSizeHint(15)
                .build()
        }
    }
}
