/*
 * Fragment extensions that walk up the parent-fragment chain to find a host of a given type. The
 * walk starts at the direct parent, so the fragment itself is never matched, and it ends when
 * parentFragment is null.
 */
package com.oblezo.delivery.common.android

import androidx.fragment.app.Fragment
import app.cardview.ResultSource
import com.oblezo.delivery.screens.card.BasicCardFragment
import com.oblezo.delivery.screens.training.TrainingItemNavigator
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner

fun Fragment.requireCardHost(): ViewModelStoreOwner {
    val owner = generateSequence(parentFragment) { parent ->
        val parent = parent.parentFragment
        parent
    }.find { fragment ->
        fragment is BasicCardFragment
    } as? BasicCardFragment
    // Falls back to the activity when there is no BasicCardFragment ancestor; requireActivity()
    // throws IllegalStateException if the fragment is detached.
    return owner ?: requireActivity()
}

fun Fragment.requireCardContainer(): SavedStateRegistryOwner {
    val owner = generateSequence(parentFragment) { parent ->
        val parent = parent.parentFragment
        parent
    }.find { fragment ->
        fragment is BasicCardFragment
    } as? BasicCardFragment
    return owner ?: requireActivity()
}

fun Fragment.findTrainingFragment(): TrainingItemNavigator? {
    // The nearest TrainingItemNavigator ancestor, else the activity if it implements that type,
    // else null.
    return generateSequence(parentFragment) { parent ->
        val parent = parent.parentFragment
        parent
    }.find { fragment ->
        fragment is TrainingItemNavigator
    } as? TrainingItemNavigator
        ?: (activity as? TrainingItemNavigator)
}

fun Fragment.findBackPressHandler(): ResultSource? {
    val owner = generateSequence(parentFragment) { parent ->
        val parent = parent.parentFragment
        parent
    }.find { fragment ->
        fragment is ResultSource
    }
    return owner as? ResultSource
}

fun Fragment.setDefaultBackCallback(defaultCallback: () -> Unit) {
    // With no ResultSource ancestor, the callback runs at once instead of being registered.
    findBackPressHandler()?.addListener(defaultCallback) ?: defaultCallback()
}
