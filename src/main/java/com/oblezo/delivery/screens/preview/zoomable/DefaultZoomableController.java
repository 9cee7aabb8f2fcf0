/*
 * Keeps the transform for a zoomable image and changes it from two-finger gestures and from
 * explicit zoom calls. When a gesture begins, the current transform is saved. Each update rebuilds
 * the transform from that saved copy, scaling by the gesture's scale around its starting centre
 * and then translating by its deltas, so updates do not stack on one another. Every change is held
 * within [minScale, maxScale] and passed through limitTranslation, which recentres the image or
 * pulls it back against the view bounds; listeners then receive onScale or onDrag. The view and
 * image bounds come from their setters and are read again on every clamp.
 */
package com.oblezo.delivery.screens.preview.zoomable;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import app.gesture.TwoFingerGestureHandler;

/**
 * ZoomableController driven by TwoFingerGestureHandler: pinch scales around the fingers' centre,
 * a drag pans, and the image is kept inside the view bounds and the scale inside [min, max].
 */
public class DefaultZoomableController implements ZoomableController, TwoFingerGestureHandler.GestureCallback {

    private final TwoFingerGestureHandler gestureHandler;
    private final List<MatrixChangeListener> listeners = new ArrayList<>();
    private final RectF viewBounds = new RectF();
    private final RectF imageBounds = new RectF();
    private final RectF transformedImageBounds = new RectF();
    private final Matrix activeTransform = new Matrix();
    private final Matrix previousTransform = new Matrix();
    /**
     * Scratch array shared by the getters. getScale reads only the x scale, which equals the y
     * scale because every scaling in this class uses the same factor for both axes.
     */
    private final float[] values = new float[9];
    private boolean enabled = true;
    private float minScale = 1.0f;
    private float maxScale = 2.0f;

    public DefaultZoomableController(TwoFingerGestureHandler gestureHandler) {
        this.gestureHandler = gestureHandler;
        gestureHandler.setListener(this);
    }

    public static DefaultZoomableController newInstance() {
        return new DefaultZoomableController(TwoFingerGestureHandler.create());
    }

    @Override
    public boolean handleTouch(MotionEvent event) {
        // A disabled controller returns false without passing the event on, so the caller sees it
        // as unhandled.
        return enabled && gestureHandler.onTouchEvent(event);
    }

    @Override
    public float getScale() {
        activeTransform.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public Matrix getMatrix() {
        // This is the live matrix, not a copy: callers see later changes, and anything they change
        // alters the state kept here.
        return activeTransform;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            // Disabling also returns the zoom and the gesture state to identity.
            reset();
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isZoomed() {
        // The 0.001 margin absorbs float rounding: after zooming back out to a minimum of 1.0, a
        // scale of 1.0004 still counts as not zoomed.
        return getScale() > minScale + 0.001f;
    }

    @Override
    public int getScrollX() {
        activeTransform.getValues(values);
        // The cast truncates toward zero, so -12.7 becomes -12.
        return (int) values[Matrix.MTRANS_X];
    }

    @Override
    public int getScrollY() {
        activeTransform.getValues(values);
        return (int) values[Matrix.MTRANS_Y];
    }

    @Override
    public int getViewWidth() {
        return (int) viewBounds.width();
    }

    @Override
    public int getViewHeight() {
        return (int) viewBounds.height();
    }

    @Override
    public int getImageWidth() {
        return (int) imageBounds.width();
    }

    @Override
    public int getImageHeight() {
        return (int) imageBounds.height();
    }

    @Override
    public void addMatrixListener(MatrixChangeListener matrixChangeListener) {
        listeners.add(matrixChangeListener);
    }

    @Override
    public void setViewBounds(RectF rectF) {
        viewBounds.set(rectF);
    }

    @Override
    public void setImageBounds(RectF rectF) {
        imageBounds.set(rectF);
    }

    @Override
    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    /** Zooms to the given scale around a point of the view, within the scale limits. */
    public void zoomToPoint(float scale, float viewX, float viewY) {
        // Example: at current scale 1.5, a request for 3 with max 2 gives target 2 and factor 2 /
        // 1.5 ≈ 1.333. Scaling about the point keeps that point fixed until limitTranslation moves
        // the image.
        float target = Math.max(minScale, Math.min(maxScale, scale));
        float factor = target / getScale();
        activeTransform.postScale(factor, factor, viewX, viewY);
        limitTranslation();
        notifyScale();
    }

    /** Back to the identity transform. */
    public void reset() {
        gestureHandler.reset();
        // Both matrices are cleared so the next gesture update cannot rebuild from an old
        // snapshot.
        previousTransform.reset();
        activeTransform.reset();
        notifyScale();
    }

    @Override
    public void onBegin(TwoFingerGestureHandler gestureDetector) {
        previousTransform.set(activeTransform);
    }

    @Override
    public void onUpdate(TwoFingerGestureHandler gestureDetector) {
        // Starting again from the snapshot each time means the gesture's scale and deltas apply to
        // the transform as it was when the gesture began.
        activeTransform.set(previousTransform);
        float scale = gestureDetector.getScale();
        // A NaN or infinite gesture scale skips the scaling, but the translation below is still
        // applied.
        if (!Float.isNaN(scale) && !Float.isInfinite(scale)) {
            float current = getScale();
            // Example: current 1.8 times gesture 1.5 is 2.7, which clamps to max 2, so the applied
            // factor is 2 / 1.8 ≈ 1.111.
            float target = Math.max(minScale, Math.min(maxScale, current * scale));
            float factor = target / current;
            activeTransform.postScale(factor, factor,
                    gestureDetector.getAverageStartX(), gestureDetector.getAverageStartY());
        }
        activeTransform.postTranslate(gestureDetector.getDeltaX(), gestureDetector.getDeltaY());
        limitTranslation();
        // Any gesture scale other than exactly 1, a NaN one included, is reported as a scale
        // change; a pure pan goes to onDrag.
        if (gestureDetector.getScale() != 1.0f) {
            notifyScale();
        } else {
            for (MatrixChangeListener listener : listeners) {
                listener.onDrag(activeTransform);
            }
        }
    }

    @Override
    public void onEnd(TwoFingerGestureHandler gestureDetector) {
        previousTransform.set(activeTransform);
    }

    /** Maps a point of the view to the image before the transform. */
    public boolean isPointInsideImage(float viewX, float viewY) {
        // The image rectangle is mapped through the current transform into view coordinates and
        // tested there, so the test follows the zoomed and panned image.
        transformedImageBounds.set(imageBounds);
        activeTransform.mapRect(transformedImageBounds);
        return transformedImageBounds.contains(viewX, viewY);
    }

    private void limitTranslation() {
        transformedImageBounds.set(imageBounds);
        activeTransform.mapRect(transformedImageBounds);
        float dx = offset(transformedImageBounds.left, transformedImageBounds.right, viewBounds.left, viewBounds.right);
        float dy = offset(transformedImageBounds.top, transformedImageBounds.bottom, viewBounds.top, viewBounds.bottom);
        if (dx != 0 || dy != 0) {
            // The correction is added after the existing transform, so it moves the image by dx
            // and dy in view pixels.
            activeTransform.postTranslate(dx, dy);
        }
    }

    // An image smaller than the view is centred; a larger one may not leave a gap at either edge.
    private static float offset(float imageStart, float imageEnd, float viewStart, float viewEnd) {
        // Example on a view spanning 0..1080: an image at 100..500 fits and is centred by 540 −
        // 300 = 240; one at 100..2260 is wider and leaves a gap at the start, giving −100; one at
        // −500..1660 covers both edges and gives 0.
        float imageSize = imageEnd - imageStart;
        float viewSize = viewEnd - viewStart;
        if (imageSize <= viewSize) {
            return (viewStart + viewEnd) / 2 - (imageStart + imageEnd) / 2;
        }
        if (imageStart > viewStart) {
            return viewStart - imageStart;
        }
        if (imageEnd < viewEnd) {
            return viewEnd - imageEnd;
        }
        return 0;
    }

    private void notifyScale() {
        for (MatrixChangeListener listener : listeners) {
            listener.onScale(activeTransform);
        }
    }
}
