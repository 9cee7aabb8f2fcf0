/*
 * Shows a settings row with a leading icon, a label and a trailing arrow, styled from XML
 * attributes. The constructor reads all attributes into fields first. It then inflates the binding
 * and applies those fields to it.
 */
package com.oblezo.delivery.common.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.SettingViewLayoutBinding
import ur.ResourceIds

class SettingCompoundView : ConstraintLayout {

    /**
     * -1 means no icon attribute was given, and the inflated start image is then left unchanged.
     */
    @DrawableRes
    private var iconResId = -1

    private var iconTint: ColorStateList? = null

    private var labelText: String? = null

    private var labelTextColor: ColorStateList? = null

    private var trailingIconTint: ColorStateList? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs, 0)
        inflateViews(context)
    }

    private fun inflateViews(context: Context) {
        val binding = SettingViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        if (iconResId != -1) {
            binding.startImage.setImageResource(iconResId)
        }
        iconTint?.let { colorStateList -> binding.startImage.tintImage(colorStateList) }
        // A missing label attribute leaves labelText null, which is shown as an empty string.
        binding.text.text = labelText.orEmpty()
        labelTextColor?.let(binding.text::setTextColor)
        trailingIconTint?.let { colorStateList -> binding.arrowForward.tintImage(colorStateList) }
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val ta = context.theme.obtainStyledAttributes(attrs,
            ResourceIds.settingCompoundViewAttrs, defStyleAttr, 0)
        // Indexes into ResourceIds.settingCompoundViewAttrs are 0 trailing tint, 1 icon, 2 icon
        // tint, 3 label and 4 label color.
        labelText = ta.getString(3)

        labelTextColor = ta.getColorStateList(4)
        iconResId = ta.getResourceId(1, -1)
        iconTint = ta.getColorStateList(2)
        trailingIconTint = ta.getColorStateList(0)
        ta.recycle()
    }

    /**
     * Tint helper used for both the start image and the trailing arrow.
     */
    private fun AppCompatImageView.tintImage(colorStateList: ColorStateList) {
        imageTintList = colorStateList
    }

    companion object
}
