/*
 * Shows an icon, a label and a numeric counter in a ConstraintLayout. The icon and label come from
 * XML attributes, which are read before inflation. The counter is set afterward through setCount.
 */
package com.oblezo.delivery.common.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import ur.ResourceIds
import ru.oblezo.skillcup.R

class TaskCounterView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * -1 marks an attribute that was not given; inflateViews then keeps the layout's own image or
     * label.
     */
    private var iconResId: Int = -1
    @StringRes private var labelResId: Int = -1

    private lateinit var image: AppCompatImageView
    private lateinit var textCounter: AppCompatTextView
    private lateinit var textLabel: AppCompatTextView

    init {
        readAttributes(context, attrs)
        inflateViews(context)
    }

    private fun inflateViews(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.task_view_layout, this, true)
        image = view.findViewById(R.id.image)
        textCounter = view.findViewById(R.id.text_count)
        textLabel = view.findViewById(R.id.text_label)

        if (iconResId != -1) {
            image.setImageResource(iconResId)
        }

        if (labelResId != -1) {
            textLabel.setText(labelResId)
        }
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val ta = context.theme.obtainStyledAttributes(attrs, ResourceIds.taskCounterViewAttrs, 0, 0)
        // Index 0 is the icon and index 1 is the label in ResourceIds.taskCounterViewAttrs.
        if (ta.hasValue(0)) {
            iconResId = ta.getResourceId(0, -1)
        }
        if (ta.hasValue(1)) {
            labelResId = ta.getResourceId(1, -1)
        }
        ta.recycle()
    }

    /**
     * A null value leaves the previous text in place; for 5 the counter shows "5".
     */
    fun setCount(value: Int?) {
        value?.let { textCounter.text = value.toString() }
    }
}
