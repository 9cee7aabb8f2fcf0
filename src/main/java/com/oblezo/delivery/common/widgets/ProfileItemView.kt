/*
 * Shows an icon and a text label in a LinearLayout and fills them from XML attributes. The
 * constructor first reads the attributes into nullable resource ids. It then inflates the row and
 * applies only the ids that were set. Later, setIcon and setText overwrite the icon or the label
 * directly.
 */
package com.oblezo.delivery.common.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import ur.ResourceIds
import ru.oblezo.skillcup.R

class ProfileItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Each id stays null when its attribute is absent, so applyAttributes leaves that part of the
     * inflated row as it is.
     */
    @DrawableRes
    private var iconResId: Int? = null

    @ColorRes
    private var iconTintResId: Int? = null

    @StringRes
    private var textResId: Int? = null

    @ColorRes
    private var textColorResId: Int? = null

    private lateinit var text: AppCompatTextView
    private lateinit var image: AppCompatImageView

    init {
        // Must run before applyAttributes, which reads the fields this call fills.
        readAttributes(context, attrs)
        applyAttributes(context)
    }

    private fun applyAttributes(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.item_profile, this, true)

        text = view.findViewById(R.id.text)
        image = view.findViewById(R.id.icon)

        textResId?.let { resId -> text.setText(resId) }
        // getColorStateList can return null, in which case the text color is left unchanged.
        textColorResId?.let { resId ->
            ContextCompat.getColorStateList(context, resId)?.let { colorStateList -> text.setTextColor(colorStateList) }
        }
        iconResId?.let { resId -> image.setImageResource(resId) }
        iconTintResId?.let { resId ->
            ContextCompat.getColorStateList(context, resId)?.let { colorStateList -> image.imageTintList = colorStateList }
        }
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val ta = context.theme.obtainStyledAttributes(attrs, ResourceIds.profileItemViewAttrs, 0, 0)
        // Indexes 0 to 3 map to the icon, icon tint, text and text color, in the order of
        // ResourceIds.profileItemViewAttrs.
        if (ta.hasValue(0)) {
            iconResId = ta.getResourceId(0, -1)
        }
        if (ta.hasValue(1)) {
            iconTintResId = ta.getResourceId(1, -1)
        }
        if (ta.hasValue(2)) {
            textResId = ta.getResourceId(2, -1)
        }
        if (ta.hasValue(3)) {
            textColorResId = ta.getResourceId(3, -1)
        }
        // The typed array is released only after all four values have been read into fields.
        ta.recycle()
    }

    fun setIcon(@DrawableRes iconRes: Int) {
        // image is assigned during construction, so this can be called on any constructed
        // instance.
        image.setImageResource(iconRes)
    }

    fun setText(text: String) {
        this.text.text = text
    }
}
