package insets

import android.view.View
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Moves a view up with the keyboard while the keyboard (a deferred inset type) animates in or out,
 * by as much as it rises above the persistent insets (the bars), then leaves the translation to the
 * final insets (DiskSearchActivity names it).
 */
class TranslateInsetsAnimationCallback(
    private val view: View,
    private val persistentInsetTypes: Int,
    private val deferredInsetTypes: Int,
) : WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_CONTINUE_ON_SUBTREE) {

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: MutableList<WindowInsetsAnimationCompat>,
    ): WindowInsetsCompat {
        view.translationY = -imeLift(insets, persistentInsetTypes, deferredInsetTypes).toFloat()
        return insets
    }

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        view.translationY = 0f
    }
}

internal fun imeLift(insets: WindowInsetsCompat, persistentInsetTypes: Int, deferredInsetTypes: Int): Int =
    (insets.getInsets(deferredInsetTypes).bottom - insets.getInsets(persistentInsetTypes).bottom).coerceAtLeast(0)
