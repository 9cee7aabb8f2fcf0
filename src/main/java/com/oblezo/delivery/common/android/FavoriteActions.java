package com.oblezo.delivery.common.android;

import com.oblezo.domain.entity.basic.FavoriteState;
import com.oblezo.domain.entity.basic.IFavoritable;

/**
 * Changes an item's favorite flag and provides its current favorite state.
 */
public interface FavoriteActions {

  void updateFavorite(IFavoritable item);

  un.h_2<FavoriteState> getFavoriteState(IFavoritable item);
}
