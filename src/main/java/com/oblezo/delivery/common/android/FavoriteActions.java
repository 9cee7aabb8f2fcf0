/*
 * Contract for toggling an item's favorite mark and for streaming that item's favorite state.
 */
package com.oblezo.delivery.common.android;

import io.reactivex.Flowable;
import com.oblezo.domain.entity.basic.FavoriteState;
import com.oblezo.domain.entity.basic.IFavoritable;

public interface FavoriteActions {

  void updateFavorite(IFavoritable item);

  Flowable<FavoriteState> getFavoriteState(IFavoritable item);
}
