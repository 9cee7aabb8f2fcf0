/*
 * Contract for hiding the soft keyboard or showing it for a view.
 */
package com.oblezo.delivery.common.android;

import android.view.View;

public interface KeyboardHost {

    void hideKeyboard();

    void showKeyboard(View v);

}
