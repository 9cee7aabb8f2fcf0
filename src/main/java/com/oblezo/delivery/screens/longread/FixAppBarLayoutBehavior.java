/*
 * Ends a non-touch nested scroll, such as a fling, once the app bar is fully expanded or fully
 * collapsed. Both scroll callbacks let AppBarLayout.Behavior move the bar first, then check the
 * updated offset.
 */
package com.oblezo.delivery.screens.longread;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.core.view.ViewCompat;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    // Stops the nested scroll of type 1 once the app bar has reached its top or bottom edge
    private void stopNestedScrollIfNeeded(int dyUnconsumed, AppBarLayout child, View target, int type) {
        // Type 1 is ViewCompat.TYPE_NON_TOUCH; touch scrolls are left alone. An offset of 0 means
        // expanded, and collapsed equals minus the total scroll range. For example, with a range
        // of 200, an offset of -200 and a positive dy of 15 stop the scroll.
        if (type == 1) {
            final int currOffset = getTopAndBottomOffset();
            if ((dyUnconsumed < 0 && currOffset == 0) || dyUnconsumed > 0 && currOffset == -child.getTotalScrollRange()) {
                ViewCompat.stopNestedScroll(target, 1);
            }
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        stopNestedScrollIfNeeded(dyUnconsumed, child, target, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        stopNestedScrollIfNeeded(dy, child, target, type);
    }

    public FixAppBarLayoutBehavior() {

    }

    /**
     * This (Context, AttributeSet) constructor lets the behavior be named in a layout attribute
     * and created by CoordinatorLayout.
     */
    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
