package app.zenroto

import android.view.View
import com.oblezo.delivery.common.android.LikeController
import com.oblezo.domain.entity.basic.ILikable
import com.oblezo.likefavoriteview.IndicatorView
import yn.b_2

/** Подписка на лайки с показом счетчика */
fun LikeController.bindLikeIndicator(view: IndicatorView, likable: ILikable): b_2 {
    // Until the first state arrives, clicks send the given likable.
    view.setOnClickListener { setLike(likable) }
    return observeLikeState(likable)
        .S(wo.a_2.c())
        .C(xn.a_2.a())
        .N { state ->
            view.visibility = if (state.isLikable) View.VISIBLE else View.GONE
            view.setCount(state.likesCount)
            view.setChecked(state.isLiked)
            // Each new state replaces the listener, so clicks send the latest state.
            view.setOnClickListener { setLike(state) }
        }
}
