package com.oblezo.delivery.screens.preview.zoomable;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Tap handling of a ZoomableDraweeView: a double tap zooms in to twice the size at the tapped
 * point, or back out when the image is already zoomed.
 */
public class ZoomableTapListener extends GestureDetector.SimpleOnGestureListener {

    private static final float DOUBLE_TAP_SCALE = 2.0f;

    private final ZoomableDraweeView view;

    public ZoomableTapListener(ZoomableDraweeView view) {
        this.view = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        ZoomableController controller = view.getZoomableController();
        if (controller.isZoomed()) {
            view.zoomToPoint(1.0f, e.getX(), e.getY());
        } else {
            view.zoomToPoint(DOUBLE_TAP_SCALE, e.getX(), e.getY());
        }
        return true;
    }
}
