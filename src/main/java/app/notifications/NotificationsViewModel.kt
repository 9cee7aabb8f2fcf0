package app.notifications

import app.content.NotificationHandler
import app.deeplink2.NotificationBoundaryCallback
import app.state.StateSubjects
import com.oblezo.delivery.common.android.BasePresenter
import com.oblezo.domain.entity.Notification
import error2.NotFoundError
import error2.TypedException
import java.util.concurrent.TimeUnit

class NotificationsViewModel(private val interactor: NotificationHandler,
) : BasePresenter() {
    private val eventSubject = xo.b_2.k1<TypedException>()
    private val notificationSubject = xo.b_2.k1<Notification>()
    private val errorState = StateSubjects<Boolean>()
    private val refreshSubject = xo.b_2.k1<Any>()
    private val dataSource : NotificationBoundaryCallback
    private val notifications: un.h_2<x1.b1_2<Notification>>

    fun getEventStream(): un.p_2<TypedException> {
        return eventSubject.j0()
    }

    fun getErrorState(): StateSubjects<Boolean> {
        return errorState
    }

    fun getDismissStream() : un.p_2<Any> {
        return refreshSubject.j0()
    }

    fun getPageStates() : StateSubjects<Any> {
        return dataSource.stateSubject
    }

    fun syncNotifications() {
        autoDispose(
            interactor.refresh()
                .I(wo.a_2.c())
                .A(wo.a_2.c())
                .E()
        )
    }

    fun invalidatePages() {
        dataSource.refresh()
    }

    /**
     * If the item is unshown, it is published as shown before being handed to the interactor with
     * NotificationSource.EVENTS. Failures go to handleError.
     */
    fun dismissNotification(item: Notification) {
        autoDispose(un.b_2
            .x {
                dismissIfUnshown(item)
            }
            .d(interactor.handle(item, NotificationSource.EVENTS))
            .I(wo.a_2.c())
            .A(xn.a_2.a())
            .G({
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

    /**
     * NotFoundError is tested before TypedException, so it reaches errorState even if it is also a
     * TypedException.
     */
    private fun handleError(e: Throwable) {
        if (e is NotFoundError) {
            errorState.failWith(e)
        } else if (e is TypedException) {
            eventSubject.d(e)
        } else {
            toErrorState(e)
        }
    }

    /**
     * dataSource is built first because the notifications pipeline takes it. invalidatePages runs
     * last, after the shown-item observer is subscribed.
     */
    init {
        dataSource = NotificationBoundaryCallback(interactor, pagingConfig, refreshSubject, this::autoDispose)

        notifications = x1.b2_2(interactor.subscribeForNotifications(), pagingConfig)
            .c(dataSource)
            .a(un.a_2.LATEST)
            .J(1)
            .e0()

        observeNotifications()
        invalidatePages()
    }

    /**
     * Guids of items passed to publishShown are forwarded to interactor.sync; only non-empty lists
     * reach loadNotifications.
     */
    private fun observeNotifications() {
        autoDispose(notificationSubject.Q0(wo.a_2.c())
            .v0(wo.a_2.c())
            .r0 {
                it.guid
            }
            .h(500, TimeUnit.MILLISECONDS, 5)
            .R {
                it.isNotEmpty()
            }
            .Y {
                loadNotifications(it)
            }
            .E())
    }

    private fun loadNotifications(items: List<String>): un.f_2 {
        return interactor.sync(items)
    }

    fun getNotifications(): un.h_2<x1.b1_2<Notification>> {
        return notifications
    }

    /**
     * Fed by the list for items seen on screen, and by dismissNotification for unshown items.
     */
    fun publishShown(item: Notification) {
        notificationSubject.d(item)
    }

    override fun onCleared() {
        super.onCleared()
    }

    companion object {
        private val pagingConfig : x1.b1_2.d_2

        /**
         * A single page setup shared by every instance of this view model.
         */
        init {
            pagingConfig = x1.b1_2.d_2.a_2()
                .b(false)
                .c(15)
                .e(15)
                .a()
        }
    }
}
