/*
 * Adapts a lambda to OnApplyWindowInsetsListener: each dispatch casts the view to CardView and
 * passes the insets plus the padding captured at construction, returning the lambda's result.
 */
package com.oblezo.delivery.screens.comment

import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.util2.InsetsPadding

internal class InsetsListener(
    private val block: (CardView, WindowInsetsCompat, InsetsPadding) -> WindowInsetsCompat,
    private val initial: InsetsPadding,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat = block(v as CardView, insets, initial)
}
