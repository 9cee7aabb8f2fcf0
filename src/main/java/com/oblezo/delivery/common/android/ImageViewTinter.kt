/*
 * Sets an ImageView's image tint list and returns the same view for chaining.
 */
package com.oblezo.delivery.common.android

import android.content.res.ColorStateList
import android.widget.ImageView

object ImageViewTinter {

    fun ImageView.tint(colorStateList: ColorStateList): ImageView {
        imageTintList = colorStateList
        return this
    }
}
