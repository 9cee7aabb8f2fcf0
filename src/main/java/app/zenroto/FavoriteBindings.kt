/*
 * Binds an IndicatorView to favorite state, which is observed on the io scheduler and applied on
 * the main thread. Each emission sets the visibility, count, checked mark and click handler, and
 * disposing the returned Disposable stops the updates.
 */
package app.zenroto

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.view.View
import com.oblezo.delivery.common.android.FavoriteActions
import com.oblezo.domain.entity.basic.IFavoritable
import com.oblezo.likefavoriteview.IndicatorView
import io.reactivex.disposables.Disposable

/** Подписка на избранное с показом счетчика */
fun FavoriteActions.bindFavoriteIndicator(
    view: IndicatorView,
    favoritable: IFavoritable
): Disposable {
    // Lets clicks work before the first state arrives.
    view.setOnClickListener { updateFavorite(favoritable) }
    return getFavoriteState(favoritable)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { state ->
            view.visibility = if (state.isFavoritable) View.VISIBLE else View.GONE
            view.setCount(state.favoritesCount)
            view.setChecked(state.isFavorite)
            view.setOnClickListener { updateFavorite(state) }
        }
}
