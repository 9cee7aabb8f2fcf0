/*
 * Stand-in for com.hedgehog.ratingbar.RatingBar (a star rating widget served only outside the
 * registries used here): a row of tappable stars drawn as plain filled / empty circles, with the
 * members the app calls.
 */
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class RatingBar extends LinearLayout {

    /** Told the new star count when the user taps a star. */
    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private static final int STAR_FILLED = Color.rgb(0xF5, 0xB3, 0x00);
    private static final int STAR_EMPTY = Color.rgb(0xBD, 0xBD, 0xBD);

    private int starCount = 5;
    private float star;
    private boolean clickable = true;
    private OnRatingChangeListener listener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        // This stub passes the XML attributes only to LinearLayout and reads none of its own, so
        // layouts always start with five clickable stars; the library's view reads its own
        // attributes, such as starCount and clickable.
        super(context, attrs);
        setOrientation(HORIZONTAL);
        buildStars();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public void setmClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
        buildStars();
    }

    public void setStar(float star) {
        this.star = Math.max(0, Math.min(starCount, star));
        paintStars();
    }

    public float getStar() {
        return star;
    }

    private void buildStars() {
        removeAllViews();
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < starCount; i++) {
            View starView = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMarginEnd(size / 4);
            starView.setLayoutParams(params);
            final int rating = i + 1;
            starView.setOnClickListener(v -> {
                if (!clickable) return;
                setStar(rating);
                if (listener != null) listener.onRatingChange(rating);
            });
            addView(starView);
        }
        paintStars();
    }

    private void paintStars() {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i < star ? STAR_FILLED : STAR_EMPTY);
            getChildAt(i).setBackground(shape);
        }
    }
}
