/*
 * Reads one integer style attribute from a view's XML attributes when constructed and exposes it
 * through getValue(); with null attributes the value stays 0, not Integer.MAX_VALUE.
 */
package ui.attributes;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import res.Styleable;

public class ViewIntAttribute {

    private int value;

    public ViewIntAttribute(View view, AttributeSet attrs, int defStyle, int defStyleRes) {
        if (attrs != null) {
            final TypedArray ta = view.getContext().obtainStyledAttributes(attrs, Styleable.ViewIntAttribute, defStyle, defStyleRes);
            // Integer.MAX_VALUE when the attribute is not set
            value = ta.getInteger(Styleable.ViewIntAttribute_value, Integer.MAX_VALUE);
            // Recycling releases the TypedArray, so it comes only after the integer is read.
            ta.recycle();
        }
    }

    public int getValue() {
        return value;
    }

}
