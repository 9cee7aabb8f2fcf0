package utils

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import insets.imeLift

/**
 * Keeps a view above the keyboard when insets arrive without an animation (DiskSearchActivity names
 * it, beside its TranslateInsetsAnimationCallback).
 */
fun View.setupImeTranslation() {
    val bars = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        v.translationY = -imeLift(insets, bars, WindowInsetsCompat.Type.ime()).toFloat()
        insets
    }
}
