/*
 * Callback that receives scroll deltas and reports whether it consumed them.
 */
package com.oblezo.delivery.screens.preview.zoomable;

public interface GestureListener {

  boolean onScroll(float dx, float dy);
}
