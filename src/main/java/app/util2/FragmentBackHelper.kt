/*
 * Registers a one-shot back-press handler that lives as long as a fragment's lifecycle.
 */
package app.util2

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

object FragmentBackHelper {

    /**
     * Does nothing when activity is null.
     */
    fun registerBackAction(activity: FragmentActivity?, fragment: Fragment, action: () -> Unit) {
        // Because the fragment is the lifecycle owner, the callback is removed when the fragment
        // is destroyed, even if it never fired.
        activity?.onBackPressedDispatcher?.addCallback(fragment, ActionBackCallback(action))
    }

    // One-shot callback: removes itself before running the action.
    private class ActionBackCallback(private val action: () -> Unit) : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Removing first means a later back press goes to the next handler.
            remove()
            action()
        }
    }

}
