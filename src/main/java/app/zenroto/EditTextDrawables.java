/*
 * Sets a vector drawable as the end compound drawable of an EditText, clearing the other three
 * slots.
 */
package app.zenroto;

import android.content.Context;
import android.widget.EditText;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public class EditTextDrawables {
    public static void setEndDrawable(Context context, EditText editText, Integer drawableId) {
       // The relative end slot is on the right in left-to-right layouts and on the left in
       // right-to-left ones.
       editText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                VectorDrawableCompat.create(context.getResources(), drawableId, context.getTheme()),
                null);
    }
}
