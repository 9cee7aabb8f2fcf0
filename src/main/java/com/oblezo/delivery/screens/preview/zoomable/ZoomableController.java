package com.oblezo.delivery.screens.preview.zoomable;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * Contract for a touch-driven image transform. Callers feed touch events in, give it the view and
 * image bounds plus the scale limits, and read the result back as a matrix or as scale and scroll
 * values.
 */
public interface ZoomableController {

  /**
   * Handles a touch event.
   *
   * @param event the event forwarded from the UI toolkit
   * @return whether or not the event was consumed
   */
  boolean handleTouch(MotionEvent event);

  /**
   * Gets the scale factor assigned to <code>this</code> view. This factor specifies how much the
   * view will be uniformly scaled from its initial size.
   *
   * @return scale factor
   */
  float getScale();

  /**
   * Gets the current view matrix. This matrix can be used to map points from the underlying image
   * to the zoomable view and vice versa.
   *
   * @return the current view matrix
   */
  Matrix getMatrix();

  /**
   * Sets whether the zoom functionality is enabled.
   *
   * @param enabled true if enabled, false otherwise
   */
  void setEnabled(boolean enabled);

  /**
   * Returns whether the zoom and pan functionality is enabled.
   *
   * @return true if enabled, false otherwise
   */
  boolean isEnabled();

  /**
   * Returns whether this zoomable is currently zoomed in.
   *
   * @return true if the current zoom scale is above the minimum.
   */
  boolean isZoomed();

  /**
   * Total horizontal scroll amount in pixels (pixels the view is shifted to the right)
   * @return x scroll amount
   */
  int getScrollX();

  /**
   * Total vertical scroll amount in pixels (pixels the view is shifted down)
   * @return y scroll amount
   */
  int getScrollY();

  /**
   * Get View width
   */
  int getViewWidth();

  /**
   * Get View height
   */
  int getViewHeight();

  /**
   * Get Image width
   */
  int getImageWidth();

  /**
   * Get Image height
   */
  int getImageHeight();

  /**
   * Register a callback to be invoked when the image transformation changes due to
   * zooming / panning.
   */
  void addMatrixListener(MatrixChangeListener matrixChangeListener);

  /**
   * Callback interface that notifies callers of changes to the image transform matrix of the
   * transformable.
   */
  interface MatrixChangeListener {

    /** Called when the image transform matrix has changed. */
    void onScale(Matrix matrix);

    /**
     * Receives the updated transform matrix for a change the implementation reports as a drag.
     */
    void onDrag(Matrix matrix);

    /**
     * Receives the updated transform matrix for a change the implementation reports as a fling.
     */
    void onFling(Matrix matrix);
  }

  /**
   * Set the bounds of the image viewer
   */
  void setViewBounds(RectF rectF);

  /**
   * Set the size of the application image
   */
  void setImageBounds(RectF rectF);

  /**
   * Allows to set lower scale limit
   */
  void setMinScale(float minScale);

  /**
   * Allows to set upper scale limit
   */
  void setMaxScale(float maxScale);
}
