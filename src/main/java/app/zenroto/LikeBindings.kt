/*
 * Binds an IndicatorView to like state, observing on the io scheduler and applying the visibility,
 * count, checked mark and click handler on the main thread for each emission.
 */
package app.zenroto

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.view.View
import com.oblezo.delivery.common.android.LikeController
import com.oblezo.domain.entity.basic.ILikable
import com.oblezo.likefavoriteview.IndicatorView
import io.reactivex.disposables.Disposable

/** Подписка на лайки с показом счетчика */
fun LikeController.bindLikeIndicator(view: IndicatorView, likable: ILikable): Disposable {
    view.setOnClickListener { setLike(likable) }
    return observeLikeState(likable)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { state ->
            view.visibility = if (state.isLikable) View.VISIBLE else View.GONE
            view.setCount(state.likesCount)
            view.setChecked(state.isLiked)
            // Each emission replaces the click handler, so the next click passes the latest state
            // rather than the original likable.
            view.setOnClickListener { setLike(state) }
        }
}
