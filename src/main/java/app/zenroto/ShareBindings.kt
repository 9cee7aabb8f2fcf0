package app.zenroto

import android.view.View
import app.content.error.ContentErrorCode
import bo.f_2
import com.oblezo.delivery.common.android.ShareController
import com.oblezo.likefavoriteview.IndicatorView
import yn.b_2

fun ShareController.subscribeToText(consumer: f_2<String>): b_2 =
    this.observeShareLink()
        .Q0(wo.a_2.c())
        .v0(xn.a_2.a())
        .L0(consumer)

fun ShareController.subscribeToState(consumer: f_2<ContentErrorCode>): b_2 =
    this.observeShareResult()
        .Q0(wo.a_2.c())
        .v0(xn.a_2.a())
        .L0(consumer)

/** Подписка на шаринг с показом счетчика */
fun ShareController.bindShareIndicator(view: IndicatorView): b_2 {
    // Clicks always call share(). The counter changes only from observed state.
    view.setOnClickListener { share() }
    return this.observeShareState()
        .Q0(wo.a_2.c())
        .v0(xn.a_2.a())
        .L0 {
            // State splits into the shareable flag, the count and the shared flag, in that order.
            val (isShareable, sharesCount, isShared) = it
            // GONE frees the layout space when sharing is unavailable.
            view.visibility = if (isShareable) View.VISIBLE else View.GONE
            view.setCount(sharesCount)
            view.setChecked(isShared)
        }
}
