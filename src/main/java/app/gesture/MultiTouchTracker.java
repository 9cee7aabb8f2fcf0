/*
 * Follows up to two pointers through MotionEvents and reports gesture start, update and end to one
 * TrackerListener. Every down or up event stops the gesture, clears state and reads the first two
 * pointers still down as new start points; a gesture that was running resumes only if at least one
 * pointer remains. Move events refresh the current positions by pointer id and start a gesture
 * when shouldStartGesture allows. The start and current coordinates live in two-slot arrays that
 * callers read directly.
 */
package app.gesture;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.MotionEvent;

public class MultiTouchTracker {

    private final int[] pointerIds = new int[2];

    private int pointerCount;
    private boolean inProgress;

    private final float[] startX = new float[2];
    private final float[] startY = new float[2];
    private final float[] currentX = new float[2];
    private final float[] currentY = new float[2];

    private TrackerListener listener = null;

    public MultiTouchTracker() {
        reset();
    }

    // Skips the pointer that is going up in this event
    private int findValidPointerIndex(MotionEvent event, int defaultIndex) {
        final int pc = event.getPointerCount();
        final int maskedActionCode = event.getActionMasked();
        final int actionNonPrimaryId = event.getActionIndex();

        int curPointerIndex = defaultIndex;

        if ((maskedActionCode == MotionEvent.ACTION_POINTER_UP ||
                maskedActionCode == MotionEvent.ACTION_UP) && curPointerIndex >= actionNonPrimaryId) {
            curPointerIndex++;
        }
        if (curPointerIndex < pc) {
            return curPointerIndex;
        } else {
            return -1;
        }
    }

    public static MultiTouchTracker create() {
        return new MultiTouchTracker();
    }

    private void startGesture() {
        if (!inProgress) {
            inProgress = true;
            if (this.listener != null) this.listener.onGestureStart(this);
        }
    }

    private void stopGesture() {
        if (inProgress) {
            inProgress = false;
            if (this.listener != null) this.listener.onGestureEnd(this);
        }
    }

    public int getPointerCount() {
        return this.pointerCount;
    }

    /**
     * Returns the arrays themselves, not copies; only the first getPointerCount slots hold current
     * data.
     */
    public float[] getCurrentX() {
        return currentX;
    }

    public float[] getCurrentY() {
        return currentY;
    }

    public float[] getStartX() {
        return startX;
    }

    public float[] getStartY() {
        return startY;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP: {
                // Saved before stopGesture clears the flag, so a gesture that was running carries
                // over to the new set of pointers.
                final boolean wasPrevInProgress = inProgress;
                stopGesture();
                reset();

                // Fills the slots in order and stops at the first slot without a pointer, so
                // pointerCount ends at 0, 1 or 2.
                for (int i = 0; i < 2; i++) {
                    final int pointerIdx = findValidPointerIndex(event, i);
                    if (pointerIdx == -1) {
                        break;
                    }
                    pointerIds[i] = event.getPointerId(pointerIdx);
                    // Start and current are set equal, so deltas, scale and rotation are measured
                    // from this event onward.
                    currentX[i] = startX[i] = event.getX(pointerIdx);
                    currentY[i] = startY[i] = event.getY(pointerIdx);
                    pointerCount++;
                }

                // On ACTION_UP the lifting pointer is skipped, which leaves no pointer, so no new
                // gesture starts.
                if (wasPrevInProgress && pointerCount > 0) {
                    startGesture();
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                for (int i = 0; i < 2; i++) {
                    // Looks pointers up by id, because indices can shift between events; a slot
                    // whose pointer has gone keeps its last position.
                    final int pointerIdx = event.findPointerIndex(pointerIds[i]);
                    if (pointerIdx != -1) {
                        currentX[i] = event.getX(pointerIdx);
                        currentY[i] = event.getY(pointerIdx);
                    }
                }
                if (!inProgress) {
                    if (shouldStartGesture()) startGesture();
                }
                if (inProgress) {
                    if (this.listener != null) this.listener.onGestureUpdate(this);
                }
            }
            break;
            case MotionEvent.ACTION_CANCEL: {
                stopGesture();
                reset();
            }
            break;
            default:
                break;
        }

        // Returns true for every action, including ones it ignores.
        return true;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void reset() {
        inProgress = false;
        pointerCount = 0;

        for (int i = 0; i < 2; i++) {
            pointerIds[i] = MotionEvent.INVALID_POINTER_ID;
        }
    }

    /**
     * Copies the current points into the start points and sends end and then start, so deltas
     * begin again from zero; it does nothing when no gesture is running.
     */
    public void restartGesture() {
        if (!inProgress) return;
        stopGesture();
        for (int i = 0; i < 2; i++) {
            startX[i] = currentX[i];
            startY[i] = currentY[i];
        }
        startGesture();
    }

    public void setListener(TrackerListener listener) {
        this.listener = listener;
    }

    /**
     * Always true here, so the first move event after a down starts the gesture; a subclass can
     * override it to delay the start.
     */
    protected boolean shouldStartGesture() {
        return true;
    }

    public interface TrackerListener {

        void onGestureStart(MultiTouchTracker tracker);

        void onGestureEnd(MultiTouchTracker tracker);

        void onGestureUpdate(MultiTouchTracker tracker);
    }
}
