/*
 * Static helpers that hide or show the soft keyboard through InputMethodManager. Each skips the
 * call when the manager is unavailable, and the activity and fragment variants also skip it when
 * there is no view.
 */
package com.oblezo.delivery.common.android;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

public final class KeyboardUtils {

    /**
     * Hide opened keyboard for activity properly
     *
     * @param activity - the activity, ensure that this activity is covered by @android.R.id.content
     */
    public static void hideKeyboardForActivity(Activity activity) {
        // Uses the content root rather than the focused view; views in one window share its token,
        // so this hides the keyboard wherever focus is.
        View focusedView = activity.findViewById(android.R.id.content);
        if (focusedView != null) {
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
        }
    }

    /**
     * Hide opened keyboard for Fragment
     *
     * @param fragment fragment where you need to hide keyboard
     */
    public static void hideKeyboardForFragment(Fragment fragment) {
        View focusedView = fragment.getView();
        Context context = fragment.getContext();

        // Either is null when the fragment has no view or is detached, and then nothing is hidden.
        if (focusedView != null && context != null) {
            hideKeyboardFromWindow(context, focusedView.getWindowToken());
        }
    }

    public static void hideKeyboardFromWindow(Context ctx, IBinder token) {
        InputMethodManager inputManager = (InputMethodManager) ctx.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            // Flag 0 hides the keyboard whether it was opened explicitly or implicitly.
            inputManager.hideSoftInputFromWindow(token, 0);
        }
    }

    public static void showKeyboardForView(Context ctx, View view) {
        InputMethodManager inputManager = (InputMethodManager) ctx.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            // Flag 0 asks for a plain show, neither implicit nor forced.
            inputManager.showSoftInput(view, 0);
        }
    }

}
