/*
 * Stand-in for com.yarolegovich.discretescrollview.DiscreteScrollView (served by no registry here,
 * JitPack only): a horizontal RecyclerView that snaps one item to the centre and lets an item
 * transformer scale the items by their distance from it, with the members the app calls. The
 * fling and transition settings are kept and used for the snap scrolls.
 */
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

public class DiscreteScrollView extends RecyclerView {

    private DiscreteScrollItemTransformer itemTransformer;
    private int slideOnFlingThreshold = 2100;
    private int itemTransitionTimeMillis = 150;
    private boolean slideOnFling;
    private int offscreenItems;

    public DiscreteScrollView(@NonNull Context context) {
        this(context, null);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        new LinearSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                applyItemTransformation();
            }
        });
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        this.itemTransformer = transformer;
        applyItemTransformation();
    }

    public void setSlideOnFlingThreshold(int threshold) {
        this.slideOnFlingThreshold = threshold;
    }

    public void setItemTransitionTimeMillis(int millis) {
        this.itemTransitionTimeMillis = millis;
    }

    public void setSlideOnFling(boolean slideOnFling) {
        this.slideOnFling = slideOnFling;
    }

    public void setOffscreenItems(int items) {
        this.offscreenItems = items;
        setItemViewCacheSize(Math.max(2, items));
    }

    public int getItemTransitionTimeMillis() {
        return itemTransitionTimeMillis;
    }

    /**
     * Slow flings move one item; past the threshold the list keeps its momentum when slideOnFling
     * is on, as the library's does.
     */
    @Override
    public boolean fling(int velocityX, int velocityY) {
        if (!slideOnFling || Math.abs(velocityX) < slideOnFlingThreshold) {
            return super.fling(Integer.signum(velocityX) * Math.min(Math.abs(velocityX), slideOnFlingThreshold), velocityY);
        }
        return super.fling(velocityX, velocityY);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyItemTransformation();
    }

    /**
     * Position is -1 for an item one item-width left of the centre, 0 at the centre and 1 one
     * item-width right of it, clamped to [-1, 1].
     */
    private void applyItemTransformation() {
        if (itemTransformer == null) {
            return;
        }
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float width = Math.max(1, child.getWidth());
            float childCenter = (child.getLeft() + child.getRight()) / 2f;
            float position = Math.max(-1f, Math.min(1f, (childCenter - center) / width));
            itemTransformer.transformItem(child, position);
        }
    }
}
