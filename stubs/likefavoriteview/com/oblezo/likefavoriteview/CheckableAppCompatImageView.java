/*
 * Stand-in for com.oblezo.likefavoriteview.CheckableAppCompatImageView (the maker's widget library,
 * served by no registry here): an image view with a checked state, as the disk file rows and the
 * file action sheet use it for the favourite star. The checked state goes into the drawable state
 * (android:state_checked), so a selector drawable tells the states apart; a click does not toggle
 * it by itself, the owner sets it.
 */
package com.oblezo.likefavoriteview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

public class CheckableAppCompatImageView extends AppCompatImageView implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean checked;

    public CheckableAppCompatImageView(Context context) {
        super(context);
    }

    public CheckableAppCompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableAppCompatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }
}
