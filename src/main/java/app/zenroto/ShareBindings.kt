/*
 * Wraps ShareController streams for the UI, subscribing to the share link, share result and share
 * state on the io scheduler and delivering them on the main thread. The two consumer helpers pass
 * values straight through, while bindShareIndicator drives an IndicatorView.
 */
package app.zenroto

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.view.View
import app.content.error.ContentErrorCode
import io.reactivex.functions.Consumer
import com.oblezo.delivery.common.android.ShareController
import com.oblezo.likefavoriteview.IndicatorView
import io.reactivex.disposables.Disposable

fun ShareController.subscribeToText(consumer: Consumer<String>): Disposable =
    this.observeShareLink()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(consumer)

fun ShareController.subscribeToState(consumer: Consumer<ContentErrorCode>): Disposable =
    this.observeShareResult()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(consumer)

/** Подписка на шаринг с показом счетчика */
fun ShareController.bindShareIndicator(view: IndicatorView): Disposable {
    // Set once, because share() takes no argument and emissions do not need to replace it.
    view.setOnClickListener { share() }
    return this.observeShareState()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
            // Destructuring follows the state's component order, so these three names must match
            // that order.
            val (isShareable, sharesCount, isShared) = it
            view.visibility = if (isShareable) View.VISIBLE else View.GONE
            view.setCount(sharesCount)
            view.setChecked(isShared)
        }
}
