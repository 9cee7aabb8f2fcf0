/*
 * Turns MultiTouchTracker state into pan, scale and rotation values and forwards the tracker's
 * start, update and end events to one GestureCallback. The constructor registers this object as
 * the tracker's listener, replacing any earlier one. Touch events, reset and restart go straight
 * to the tracker, and every value is computed on demand from its start and current arrays.
 */
package app.gesture;

import android.view.MotionEvent;

public class TwoFingerGestureHandler implements MultiTouchTracker.TrackerListener {

    private final MultiTouchTracker tracker;

    private GestureCallback listener = null;

    public TwoFingerGestureHandler(MultiTouchTracker tracker) {
        this.tracker = tracker;
        tracker.setListener(this);
    }

    /**
     * Uses only the first count slots and returns 0 when count is 0 instead of dividing by zero.
     */
    private float average(float[] numbers, int count) {
        float sum = 0;
        for (int i = 0; i < count; i++) {
            sum += numbers[i];
        }
        return count > 0 ? sum / count : 0.0f;
    }

    public static TwoFingerGestureHandler create() {
        return new TwoFingerGestureHandler(MultiTouchTracker.create());
    }

    @Override
    public void onGestureStart(MultiTouchTracker tracker) {
        if (this.listener != null) this.listener.onBegin(this);
    }

    @Override
    public void onGestureEnd(MultiTouchTracker tracker) {
        if (this.listener != null) this.listener.onEnd(this);
    }

    @Override
    public void onGestureUpdate(MultiTouchTracker tracker) {
        if (this.listener != null) this.listener.onUpdate(this);
    }

    public float getAverageStartX() {
        return average(tracker.getStartX(), tracker.getPointerCount());
    }

    public float getAverageStartY() {
        return average(tracker.getStartY(), tracker.getPointerCount());
    }

    /**
     * Angle in radians of the line from pointer 0 to pointer 1 now, minus the same angle at the
     * start; a start of (0,0)-(10,0) gives 0 and now (0,0)-(0,10) gives pi/2, so about 1.571. The
     * difference is not wrapped, so it can lie anywhere between -2pi and 2pi.
     */
    public float getRotation() {
        if (tracker.getPointerCount() < 2) {
            return 0;
        }

        float startDx = tracker.getStartX()[1] - tracker.getStartX()[0];
        float startDy = tracker.getStartY()[1] - tracker.getStartY()[0];
        float dx = tracker.getCurrentX()[1] - tracker.getCurrentX()[0];
        float dy = tracker.getCurrentY()[1] - tracker.getCurrentY()[0];
        float startAngle = (float)(Math.atan2(startDy, startDx));
        float angle = (float)(Math.atan2(dy, dx));

        return angle - startAngle;
    }

    /**
     * Ratio of the current finger distance to the start distance: fingers 100 px apart at the
     * start and 150 px now give 1.5. With fewer than two pointers it returns 1, meaning no
     * scaling.
     */
    public float getScale() {
        if (tracker.getPointerCount() < 2) {
            return 1.0f;
        }

        float startDx = tracker.getStartX()[1] - tracker.getStartX()[0];
        float startDy = tracker.getStartY()[1] - tracker.getStartY()[0];
        float dx = tracker.getCurrentX()[1] - tracker.getCurrentX()[0];
        float dy = tracker.getCurrentY()[1] - tracker.getCurrentY()[0];
        float d1 = (float)(Math.hypot(startDx, startDy));
        float d2 = (float)(Math.hypot(dx, dy));

        return d2 / d1;
    }

    /**
     * Shift of the pointers' mean position since the start; two pointers moving from x 10 and 20
     * to 30 and 60 give 45 - 15 = 30.
     */
    public float getDeltaX() {
        return average(tracker.getCurrentX(), tracker.getPointerCount()) - average(tracker.getStartX(), tracker.getPointerCount());
    }

    public float getDeltaY() {
        return average(tracker.getCurrentY(), tracker.getPointerCount()) - average(tracker.getStartY(), tracker.getPointerCount());
    }

    public boolean onTouchEvent(MotionEvent event) {
        return tracker.onTouchEvent(event);
    }

    public void reset() {
        tracker.reset();
    }

    /**
     * Makes the current pose the new reference, so later deltas, scale and rotation are measured
     * from it.
     */
    public void restart() {
        tracker.restartGesture();
    }

    public void setListener(GestureCallback listener) {
        this.listener = listener;
    }

    public interface GestureCallback {

        void onBegin(TwoFingerGestureHandler gestureDetector);

        void onEnd(TwoFingerGestureHandler gestureDetector);

        void onUpdate(TwoFingerGestureHandler gestureDetector);
    }
}
