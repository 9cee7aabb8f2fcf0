/*
 * Stand-in for com.oblezo.likefavoriteview.IndicatorView (the maker's like/favourite/share counter
 * widget, served by no registry here): a checkable text view that shows a count, with the members
 * the app calls. Checked and unchecked states draw in different colours.
 */
package com.oblezo.likefavoriteview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckedTextView;

public class IndicatorView extends AppCompatCheckedTextView {

    private static final int COLOR_CHECKED = Color.rgb(0xE5, 0x39, 0x35);
    private static final int COLOR_UNCHECKED = Color.rgb(0x61, 0x61, 0x61);

    private int count;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCount(0);
        setTextColor(COLOR_UNCHECKED);
    }

    public void setCount(int count) {
        this.count = count;
        setText(String.valueOf(count));
    }

    public int getCount() {
        return count;
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        setTextColor(checked ? COLOR_CHECKED : COLOR_UNCHECKED);
    }
}
