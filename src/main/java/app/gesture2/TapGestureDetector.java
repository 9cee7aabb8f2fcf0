package app.gesture2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A TapGestureDetector monitors press and release events. It fires its {@link LongPressListener}
 * when a press is released within the long press timeout without moving beyond the touch slop.
 */
public class TapGestureDetector {
  final float touchSlop;
  long downTime;
  float downX;
  float downY;
  boolean tapCandidate;
  LongPressListener listener;
  boolean pressed;

  public TapGestureDetector(Context context) {
    // A pixel distance scaled for this display. It is checked on each axis separately, not as a
    // straight-line distance.
    this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    // Also clears the listener, so a new detector fires nothing until setListener is called.
    reset();
  }

  public static TapGestureDetector create(Context context) {
    return new TapGestureDetector(context);
  }

  /** Removes the listener and resets the state of the detector. */
  public void reset() {
    listener = null;
    clearState();
  }

  /**
   * Returns whether the item is pressed.
   *
   * @return true if the item is pressed
   */
  public boolean isPressed() {
    return pressed;
  }

  /** Handles motion events from either, the item or the item container. Detects item presses. */
  public boolean onTouchEvent(MotionEvent e) {
    // Uses getAction(), not getActionMasked(), so secondary-pointer events carrying index bits
    // match no case.
    switch (e.getAction()) {
      case MotionEvent.ACTION_DOWN:
        pressed = true;
        tapCandidate = true;

        // Store DOWN event time & position for later comparison
        downTime = e.getEventTime();
        downX = e.getX();
        downY = e.getY();
        break;

      case MotionEvent.ACTION_CANCEL:
        // Interrupted
        pressed = false;
        tapCandidate = false;
        break;

      // Only ever clears the candidate; moving back inside the slop does not restore it.
      case MotionEvent.ACTION_MOVE:
        // If the item moves more than the system's touch slop -
        // It can not be considered to be a press.
        if ((Math.abs(e.getX() - downX) > touchSlop) || (Math.abs(e.getY() - downY) > touchSlop))
          tapCandidate = false;
        break;

      // With downTime 1000 and an UP at 1300, the duration is 300. If the long press timeout were
      // 500, onLongPress would fire. The return value of onLongPress is ignored.
      case MotionEvent.ACTION_UP:
        pressed = false;

        // If the item moves more than the system's touch slop -
        // It can not be considered to be a press.
        if ((Math.abs(e.getX() - downX) > touchSlop) || (Math.abs(e.getY() - downY) > touchSlop))
          tapCandidate = false;

        // If we're still pressing & within the time alloted, we're done!
        if (tapCandidate
            && (e.getEventTime() - downTime) <= ViewConfiguration.getLongPressTimeout())
          if (listener != null) listener.onLongPress();
        // Cleared so that a second UP without a new DOWN cannot fire again.
        tapCandidate = false;

        break;
    }
    // Every event is reported as consumed, whatever its action.
    return true;
  }

  /** Resets the state. */
  public void clearState() {
    // Keeps the listener and the stored DOWN time and position.
    pressed = false;
    tapCandidate = false;
  }

  /**
   * Sets the listener. Only one listener can be set.
   *
   * @param l The listener
   */
  public void setListener(final LongPressListener l) {
    listener = l;
  }

  public interface LongPressListener {
    boolean onLongPress();
  }
}
