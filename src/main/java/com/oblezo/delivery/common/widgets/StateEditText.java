/*
 * An edit text that gains a filled drawable state while it holds text and can pass focus to views
 * named by XML attributes. Each text change tells the StateHelper, which refreshes the drawable
 * state, and may move focus to the filled target. A listener can take over paste from the context
 * menu.
 */
package com.oblezo.delivery.common.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import ur.ResourceIds;

public class StateEditText extends AppCompatEditText {

    private StateHelper stateHelper;
    /**
     * Both stay 0 when their attribute is absent and become -1 when it is present but not a
     * resource.
     */
    private int filledFocusId;
    private int emptyFocusId;
    private PasteListener pasteListener;

    public StateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyleAttributes(context, attrs);
    }

    private boolean hasText(CharSequence text) {
        return text.length() > 0;
    }

    private StateHelper getStateHelper() {
        // Created on first use, so a drawable-state or text callback that comes before the
        // constructor body still has a helper.
        if (stateHelper == null) {
            stateHelper = new StateHelper(this);
        }
        return stateHelper;
    }

    private void readStyleAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attributeSet,
                ResourceIds.StateEditText,
                0, 0);

        if (typedArray.hasValue(0)) {
            filledFocusId = typedArray.getResourceId(0, -1);
        }

        if (typedArray.hasValue(1)) {
            emptyFocusId = typedArray.getResourceId(1, -1);
        }

        typedArray.recycle();
    }

    public void focusById(int focusId) {
        // Searches only the direct parent's subtree, so targets must sit under the same parent.
        View focusToRequest = ((View) getParent()).findViewById(focusId);
        if (focusToRequest != null) {
            focusToRequest.requestFocus();
        }
    }

    public void moveFocusForText(boolean hasText) {
        // 0 and -1 both mean no target; with one set, any change that leaves text, even one typed
        // character, moves focus there.
        if (hasText && filledFocusId != -1 && filledFocusId != 0) {
            focusById(filledFocusId);
        }
    }

    public void moveFocusToEmptyTarget() {
        if (emptyFocusId != -1) {
            focusById(emptyFocusId);
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // appendStates asks for one extra slot, so with extraSpace 0 the array still has room to
        // merge the filled state.
        int[] viewStates = super.onCreateDrawableState(getStateHelper().appendStates(extraSpace));
        int[] extraViewStates = getStateHelper().getDrawableStateExtras();

        if (extraViewStates != null) {
            mergeDrawableStates(viewStates, extraViewStates);
        }

        return viewStates;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        getStateHelper().setFilled(hasText(text));
        moveFocusForText(hasText(text));
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            if (pasteListener != null) {
                pasteListener.onPaste();
                // Returning true skips the default paste, so the listener must insert any text
                // itself.
                return true;
            }
        }
        return super.onTextContextMenuItem(id);
    }

    public void setPasteListener(PasteListener pasteListener) {
        this.pasteListener = pasteListener;
    }

    public interface PasteListener {
        void onPaste();
    }
}
