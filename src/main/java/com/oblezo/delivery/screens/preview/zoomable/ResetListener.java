/*
 * Callback invoked with no arguments to signal a reset.
 */
package com.oblezo.delivery.screens.preview.zoomable;

public interface ResetListener {

 void onReset();
}
