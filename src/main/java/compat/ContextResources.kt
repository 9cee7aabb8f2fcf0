package compat

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

/** Missing from the tree; written from its caller (the trajectory stage row): a colour list resource. */
fun Context.getColorStateListCompat(@ColorRes id: Int): ColorStateList? = ContextCompat.getColorStateList(this, id)

/** Missing from the tree; written from its caller (the trajectory stage row): a drawable resource. */
fun Context.resolveDrawable(@DrawableRes id: Int): Drawable? = AppCompatResources.getDrawable(this, id)
