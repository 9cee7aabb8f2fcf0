/*
 * Clips the layout's children to the largest circle centred in its bounds: onSizeChanged rebuilds
 * the circular path and dispatchDraw applies it around child drawing.
 */
package com.oblezo.delivery.screens.profile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CircleLinearLayout extends LinearLayout {

  private final Path clipPath = new Path();

  public CircleLinearLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CircleLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    // Saving before the clip and restoring afterwards keeps the circle from clipping anything
    // drawn after the children.
    int save = canvas.save();
    canvas.clipPath(clipPath);
    super.dispatchDraw(canvas);
    canvas.restoreToCount(save);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    float x = w / 2f;
    float y = h / 2f;
    // The radius is half the shorter side, e.g. 200x100 gives centre (100, 50) and radius 50.
    float r = Math.min(x, y);
    // Reset first, because addCircle appends and earlier circles would otherwise stay in the path.
    clipPath.reset();
    clipPath.addCircle(x, y, r, Path.Direction.CW);
    clipPath.close();
  }
}
