package app.content

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.content.error.ContentErrorCode
import com.oblezo.domain.entity.ShareContentRequest
import html.text.ErrorMapper
import java.util.concurrent.TimeUnit
import un.n_2
import un.o_2
import un.p_2
import un.u_2
import un.z_2

/**
 * Lifecycle resume and pause drive visibleSubject, which feeds the hidden flag used when grouping
 * share requests.
 */
class ShareContentPresenter(
    private val shareInteractor: ShareRepository,
    compositeDisposable: yn.a_2,
    private val debounceMillis: Long,
    private val subscribeScheduler: u_2
) : LifecycleEventObserver {

    private val shareLinkSubject: xo.b_2<String> = xo.b_2.k1()
    private val eventSubject: xo.b_2<ContentErrorCode> = xo.b_2.k1()
    private val requestSubject: xo.b_2<ShareContentRequest> = xo.b_2.k1()
    private val visibleSubject: xo.a_2<Boolean> = xo.a_2.k1()

    init {
        // The subscription goes into the caller's compositeDisposable; this class never disposes
        // it.
        compositeDisposable.a(
            requestSubject
                .h0 { it.id }
                .b0 { createGroupedShare(it) }
                .Q0(subscribeScheduler)
                .M0(
                    { shareResult ->
                        shareResult
                            .d()
                            ?.let {
                                // A share error is published as a ContentErrorCode, and a link
                                // goes to shareLinkSubject.
                                ErrorMapper.publish(it, eventSubject)
                            }

                        shareResult
                            .e()
                            ?.let(shareLinkSubject::d)
                    },
                    ::ignoreError,
                )
        )
    }

    /**
     * Errors reaching the subscriber are dropped without any report.
     */
    private fun ignoreError(throwable: Throwable) = Unit

    private fun setHidden() {
        visibleSubject.d(false)
    }

    private fun setVisible() {
        visibleSubject.d(true)
    }

    fun getShareEvents(): p_2<ContentErrorCode> {
        return eventSubject.j0()
    }

    fun getShareLinks(): p_2<String> {
        return shareLinkSubject.j0()
    }

    fun requestShare(shareContentRequest: ShareContentRequest) {
        requestSubject.d(shareContentRequest)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Other lifecycle events leave visibility unchanged.
            Lifecycle.Event.ON_RESUME -> setVisible()
            Lifecycle.Event.ON_PAUSE -> setHidden()
            else -> {}
        }
    }

    private fun createGroupedShare(
        groupedObserver: so.b_2<String, ShareContentRequest>
    ): n_2<o_2<String>> {
        return groupedObserver
            .s(debounceMillis, TimeUnit.MILLISECONDS)
            .X0(visibleSubject.R(::isHidden))
            .d0(::requestShareLink)
            .S()
    }

    private fun requestShareLink(request: ShareContentRequest): z_2<o_2<String>> {
        // wrapSuccess and wrapError turn the link or the Throwable into the same o_2 result type.
        return shareInteractor.createShareLink(request.type, request.id, request.name)
            .J(subscribeScheduler)
            .y(::wrapSuccess)
            .C(::wrapError)
    }

    private fun wrapError(it: Throwable): o_2<String> = o_2.b(it)

    private fun wrapSuccess(it: String): o_2<String> = o_2.c(it)

    private fun isHidden(isVisible: Boolean) = !isVisible

}
