/*
 * Stand-in for com.github.vkay94.dtpv.DoubleTapPlayerView (DoubleTapPlayerView, served only by
 * JitPack): an ExoPlayer PlayerView that hands double taps to its controller, the overlay named
 * by the dtpv_controller attribute or set through controller().
 */
package com.github.vkay94.dtpv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.exoplayer2.ui.PlayerView;

public class DoubleTapPlayerView extends PlayerView {

    /** Receives the double taps of the player view. */
    public interface PlayerDoubleTapListener {
        /**
         * The library's listener also has start, progress-down and finish callbacks, and its view
         * keeps counting single taps that follow a double tap; this stub calls only this method,
         * once per double tap.
         */
        void onDoubleTapProgressUp(float posX, float posY);
    }

    private final GestureDetector gestureDetector;
    private final int controllerId;
    private PlayerDoubleTapListener controller;

    public DoubleTapPlayerView(Context context) {
        this(context, null);
    }

    public DoubleTapPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        controllerId = attrs == null ? View.NO_ID
                : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "dtpv_controller", View.NO_ID);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                PlayerDoubleTapListener target = controller();
                if (target == null) return false;
                target.onDoubleTapProgressUp(e.getX(), e.getY());
                return true;
            }
        });
    }

    public DoubleTapPlayerView controller(PlayerDoubleTapListener controller) {
        this.controller = controller;
        return this;
    }

    private PlayerDoubleTapListener controller() {
        if (controller == null && controllerId != View.NO_ID && getParent() instanceof View) {
            View view = ((View) getParent()).findViewById(controllerId);
            if (view instanceof PlayerDoubleTapListener) {
                controller = (PlayerDoubleTapListener) view;
            }
        }
        return controller;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
