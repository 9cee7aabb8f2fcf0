/*
 * Draws a Fresco drawee through the transform held by a DefaultZoomableController. Each touch
 * event goes to an optional tap detector, to a detector for single taps outside the image and to
 * the controller. Every change of the controller's matrix invalidates the view, and onDraw applies
 * that matrix to the canvas. The controller's view and image bounds are refreshed on each layout
 * and whenever the current drawee controller sets its final image, and switching to a new drawee
 * controller resets the zoom.
 */
package com.oblezo.delivery.screens.preview.zoomable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * A Fresco drawee whose image can be zoomed with two fingers, panned, and zoomed by a double tap
 * through the tap listener. A single tap outside the zoomed image goes to the out-of-bounds
 * listener.
 */
public class ZoomableDraweeView extends DraweeView<GenericDraweeHierarchy> {

    /** Called for a single tap that lands outside the shown image. */
    public interface OutOfBoundsTapListener {
        void onTap();
    }

    private final DefaultZoomableController zoomableController = DefaultZoomableController.newInstance();
    private final RectF imageBounds = new RectF();
    private final RectF viewBounds = new RectF();
    private final GestureDetector.SimpleOnGestureListener boundsTapListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // onSingleTapConfirmed fires only after the double-tap window has passed, so a double
            // tap never counts here. With no listener set, or a tap that lands on the image, it
            // returns false.
            if (outOfBoundsTapListener != null && !zoomableController.isPointInsideImage(e.getX(), e.getY())) {
                outOfBoundsTapListener.onTap();
                return true;
            }
            return false;
        }
    };
    /**
     * Null until setTapListener is called; onTouchEvent skips it while it is null.
     */
    private GestureDetector tapDetector;
    private GestureDetector boundsDetector;
    private OutOfBoundsTapListener outOfBoundsTapListener;

    private final BaseControllerListener<ImageInfo> imageListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            // The image's real bounds are known only once the final image is set, so the bounds
            // are recomputed here as well as on layout.
            updateBounds();
        }
    };

    public ZoomableDraweeView(Context context) {
        this(context, null);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHierarchy(new GenericDraweeHierarchyBuilder(getResources()).build());
        zoomableController.addMatrixListener(new ZoomableController.MatrixChangeListener() {
            @Override
            public void onScale(Matrix matrix) {
                // onDraw reads the matrix directly, so a redraw is all that any matrix change
                // needs.
                invalidate();
            }

            @Override
            public void onDrag(Matrix matrix) {
                invalidate();
            }

            @Override
            public void onFling(Matrix matrix) {
                invalidate();
            }
        });
        boundsDetector = new GestureDetector(context, boundsTapListener);
    }

    public ZoomableController getZoomableController() {
        return zoomableController;
    }

    public void setMaxScaleFactor(float maxScale) {
        zoomableController.setMaxScale(maxScale);
    }

    public void setMinScaleFactor(float minScale) {
        zoomableController.setMinScale(minScale);
    }

    public void setTapListener(GestureDetector.SimpleOnGestureListener listener) {
        // Replaces any earlier detector, which drops the state of a tap sequence already in
        // progress.
        tapDetector = new GestureDetector(getContext(), listener);
        tapDetector.setOnDoubleTapListener(listener);
    }

    public void setOutOfZoomedBoundsSingleTapListener(OutOfBoundsTapListener listener) {
        outOfBoundsTapListener = listener;
    }

    /** Zooms to scale around a point of this view, within the scale limits. */
    public void zoomToPoint(float scale, float viewX, float viewY) {
        zoomableController.zoomToPoint(scale, viewX, viewY);
    }

    @Override
    public void setController(DraweeController controller) {
        DraweeController old = getController();
        if (old instanceof AbstractDraweeController) {
            ((AbstractDraweeController) old).removeControllerListener(imageListener);
        }
        if (controller instanceof AbstractDraweeController) {
            ((AbstractDraweeController) controller).addControllerListener(imageListener);
        }
        // Zoom left over from the previous image is cleared before the new image appears.
        zoomableController.reset();
        super.setController(controller);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateBounds();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        // The save and restoreToCount pair keeps the zoom matrix from reaching anything drawn
        // after this view's content.
        canvas.concat(zoomableController.getMatrix());
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (tapDetector != null) {
            handled = tapDetector.onTouchEvent(event);
        }
        // The Java |= operator always evaluates its right side, so every detector sees every event
        // and none loses track of a gesture partway; super gets the event only when none of them
        // handled it.
        handled |= boundsDetector.onTouchEvent(event);
        handled |= zoomableController.handleTouch(event);
        return handled || super.onTouchEvent(event);
    }

    private void updateBounds() {
        // The view bounds are the padded content area: a 1080×1920 view with 16 px of padding on
        // every side gives 16, 16, 1064, 1904.
        viewBounds.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        if (hasHierarchy()) {
            // The hierarchy fills imageBounds with the rectangle the image actually occupies after
            // its scaling; without a hierarchy, the image is taken to fill the content area.
            getHierarchy().getActualImageBounds(imageBounds);
        } else {
            imageBounds.set(viewBounds);
        }
        zoomableController.setViewBounds(viewBounds);
        zoomableController.setImageBounds(imageBounds);
    }
}
