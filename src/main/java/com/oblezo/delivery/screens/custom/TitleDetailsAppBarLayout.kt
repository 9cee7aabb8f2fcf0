package com.oblezo.delivery.screens.custom

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.AppBarLayout

/**
 * The app bar of a training category (TrainingCategoryBinding): the collapsing toolbar with the
 * category's title and details.
 */
class TitleDetailsAppBarLayout(context: Context, attrs: AttributeSet?) : AppBarLayout(context, attrs)
