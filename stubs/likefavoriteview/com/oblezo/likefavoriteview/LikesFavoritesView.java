/*
 * Stand-in for com.oblezo.likefavoriteview.LikesFavoritesView (the maker's widget that pairs a like
 * counter and a favourite counter, served by no registry here): a horizontal row of two
 * IndicatorViews with the members the app calls, set apart so their counts read as two.
 */
package com.oblezo.likefavoriteview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class LikesFavoritesView extends LinearLayout {

    private final IndicatorView likesView;
    private final IndicatorView favoriteView;

    public LikesFavoritesView(Context context) {
        this(context, null);
    }

    public LikesFavoritesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        likesView = new IndicatorView(context);
        favoriteView = new IndicatorView(context);
        addView(likesView);
        LayoutParams apart = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        apart.setMarginStart(Math.round(16 * getResources().getDisplayMetrics().density));
        addView(favoriteView, apart);
    }

    public IndicatorView getLikesView() {
        return likesView;
    }

    public IndicatorView getFavoriteView() {
        return favoriteView;
    }

    public void setLikesVisible(boolean visible) {
        likesView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setFavoriteVisible(boolean visible) {
        favoriteView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setFavorites(int count, boolean isFavorite) {
        favoriteView.setCount(count);
        favoriteView.setChecked(isFavorite);
    }
}
