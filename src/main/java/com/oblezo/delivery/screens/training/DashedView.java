/*
 * Draws a single dashed vertical line down the horizontal centre of the view, with stroke width,
 * dash length, gap length and colour read from the DashedView styleable attributes.
 */
package com.oblezo.delivery.screens.training;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import ru.oblezo.skillcup.R;

public class DashedView extends View {

  private final Paint paint;
  private final Path path;

  public DashedView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DashedView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    // Without attributes, stroke, dash and gap default to zero and the colour to black.
    float stroke = 0f;
    float dashWidth = 0f;
    float gapWidth = 0f;
    int color = Color.BLACK;

    if (attrs != null) {
      // Values are read by index into the styleable array (0 colour, 1 gap, 2 dash, 3 stroke), so
      // reordering the styleable's attributes changes these mappings.
      TypedArray styleAttrs = context.obtainStyledAttributes(attrs, R.styleable.DashedView);
      stroke = styleAttrs.getDimension(3, 0f);
      dashWidth = styleAttrs.getDimension(2, 0f);
      gapWidth = styleAttrs.getDimension(1, 0f);
      color = styleAttrs.getColor(0, Color.BLACK);
      styleAttrs.recycle();
    }

    this.paint = new Paint();
    this.paint.setAntiAlias(true);
    this.paint.setStyle(Paint.Style.STROKE);
    this.paint.setStrokeWidth(stroke);
    this.paint.setPathEffect(new DashPathEffect(new float[]{dashWidth, gapWidth}, 0f));
    this.paint.setColor(color);
    this.path = new Path();


  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Integer division rounds the centre down, e.g. a width of 7 puts the line at x 3.
    this.path.moveTo(getWidth()/2, 0);
    this.path.lineTo(getWidth()/2, getHeight());
    canvas.drawPath(this.path, this.paint);
    // Resetting after drawing stops lines accumulating in the reused path across frames.
    this.path.reset();
  }
}
