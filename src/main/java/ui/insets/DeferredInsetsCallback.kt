/*
 * Applies the combined persistent and deferred insets to a view through updateCallback, together
 * with state recorded once at construction, and holds off while an animation of a deferred type
 * runs. onPrepare sets the animating flag, so onApplyWindowInsets stops applying the end-state
 * insets. onProgress then applies the insets frame by frame, and onEnd clears the flag and
 * requests a fresh apply. Changes in whether the deferred types are visible are reported through
 * deferredVisibilityCallback.
 */
package ui.insets

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.properties.Delegates

class DeferredInsetsCallback<T : View, R> internal constructor(
        private val view: T,
        private val persistentInsetTypes: Int,
        private val deferredInsetTypes: Int,
        recordInitialState: (T) -> R,
        private val updateCallback: (T, Insets, R) -> Unit,
        private val prepareCallback: (T, WindowInsetsAnimationCompat) -> Unit = { _, _ -> },
        private val progressCallback: (T, WindowInsetsAnimationCompat) -> Unit = { _, _ -> },
        private val endCallback: (T, WindowInsetsAnimationCompat) -> Unit = { _, _ -> },
        internal val deferredVisibilityCallback: (Boolean) -> Unit = {}
) : WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_CONTINUE_ON_SUBTREE),
        OnApplyWindowInsetsListener {

    init {
        // The two masks must not share any type bit; overlapping masks throw
        // IllegalArgumentException at construction.
        require((persistentInsetTypes and deferredInsetTypes) == 0) {
            "persistentInsetTypes and deferredInsetTypes can not contain any of  same WindowInsetsCompat.Type values"
        }
    }

    private var animating = false
    private val initialState: R = recordInitialState(view)

    // Notifies only when the visibility of the deferred insets actually changes
    private var deferredVisibility: Boolean? by Delegates.observable<Boolean?>(null) { _, oldValue, newValue ->
        if (oldValue != newValue && newValue != null) {
            // The value starts as null, so the first reported visibility always fires; after that,
            // a sequence of true, true, false calls back with true and then false only.
            deferredVisibilityCallback(newValue)
        }
    }

    override fun onApplyWindowInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        if (!animating) {
            windowInsets.getInsets(persistentInsetTypes or deferredInsetTypes).let { insets ->
                updateCallback(view, insets, initialState)
            }
            deferredVisibility = windowInsets.isVisible(deferredInsetTypes)
        }
        return windowInsets
    }

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        if (animating) {
            if ((animation.typeMask and deferredInsetTypes) != 0) {
                animating = false
                with(view) {
                    // With the flag cleared, the requested pass goes through onApplyWindowInsets
                    // and applies the settled insets.
                    requestApplyInsets()
                    endCallback(view, animation)
                }
            }
        }
    }

    override fun onPrepare(animation: WindowInsetsAnimationCompat) {
        if ((animation.typeMask and deferredInsetTypes) != 0) {
            animating = true
            prepareCallback(view, animation)
        }
    }

    override fun onProgress(insets: WindowInsetsCompat, runningAnims: MutableList<WindowInsetsAnimationCompat>): WindowInsetsCompat {
        // Only the first running animation that touches a deferred type drives updates; animations
        // of other types alone do nothing here, and the insets pass through unchanged.
        runningAnims.firstOrNull { (it.typeMask and deferredInsetTypes) != 0 }?.let { animation ->
            insets.getInsets(deferredInsetTypes or persistentInsetTypes).let { inset ->
                updateCallback(view, inset, initialState)
            }
            progressCallback(view, animation)
            deferredVisibility = insets.isVisible(deferredInsetTypes)
        }

        return insets
    }
}
