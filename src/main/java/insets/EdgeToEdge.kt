package insets

import android.view.View

/** Lets window insets reach every child of this edge-to-edge root (see WindowInsetsHelper). */
fun View.enableEdgeToEdge() = WindowInsetsHelper.applyEdgeToEdge(this)
