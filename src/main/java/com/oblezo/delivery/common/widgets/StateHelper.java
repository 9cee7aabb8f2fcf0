package com.oblezo.delivery.common.widgets;

import android.view.View;

import ru.oblezo.skillcup.R;

/**
 * Tracks the filled flag for one view and supplies the matching drawable state.
 */
public class StateHelper {

    private static final int[] FILLED_STATE = {R.attr.state_filled};

    private boolean filled = false;

    // View instance that the StateHelper is attached to.
    private View view;

    public StateHelper(View view) {
        this.view = view;
    }

    int[] getDrawableStateExtras() {
        if (filled) {
            return FILLED_STATE;
        }
        return null;
    }

    // adds room for the extra states this helper may contribute
    int appendStates(int baseStates) {
        // For example, 2 requested slots become 3, the extra one for state_filled.
        return baseStates + FILLED_STATE.length;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
        // Forces the view to rebuild its drawable state so selectors pick up the change.
        view.refreshDrawableState();
    }

}
