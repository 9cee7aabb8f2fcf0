package app.zenroto

import android.view.View
import com.oblezo.delivery.common.android.FavoriteActions
import com.oblezo.domain.entity.basic.IFavoritable
import com.oblezo.likefavoriteview.IndicatorView
import yn.b_2

/** Подписка на избранное с показом счетчика */
fun FavoriteActions.bindFavoriteIndicator(
    view: IndicatorView,
    favoritable: IFavoritable
): b_2 {
    // Until the first state arrives, clicks send the given favoritable.
    view.setOnClickListener { updateFavorite(favoritable) }
    return getFavoriteState(favoritable)
        .S(wo.a_2.c())
        .C(xn.a_2.a())
        .N { state ->
            view.visibility = if (state.isFavoritable) View.VISIBLE else View.GONE
            view.setCount(state.favoritesCount)
            view.setChecked(state.isFavorite)
            // The listener is replaced on each state, so later clicks send the latest state.
            view.setOnClickListener { updateFavorite(state) }
        }
}
