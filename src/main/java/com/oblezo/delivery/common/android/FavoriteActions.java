package com.oblezo.delivery.common.android;

import com.oblezo.domain.entity.basic.FavoriteState;
import com.oblezo.domain.entity.basic.IFavoritable;

/**
 * Changes an item's favorite flag and provides its current favorite state.
 */
public interface FavoriteActions {

  void updateFavorite(IFavoritable item);

  io.reactivex.Flowable<FavoriteState> getFavoriteState(IFavoritable item);
}
