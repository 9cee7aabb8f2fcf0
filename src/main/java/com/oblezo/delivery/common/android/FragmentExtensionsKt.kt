package com.oblezo.delivery.common.android

import androidx.fragment.app.Fragment
import app.cardview.ResultSource
import com.oblezo.delivery.screens.card.BasicCardFragment
import com.oblezo.delivery.screens.training.TrainingItemNavigator
import app.common.i_2
import app.session.l1_2

fun Fragment.requireCardHost(): l1_2 {
    // The walk starts at parentFragment, so the calling fragment itself is never matched; the
    // nearest ancestor wins.
    val owner = generateSequence(parentFragment) { parent ->
        val parent = parent.parentFragment
        parent
    }.find { fragment ->
        fragment is BasicCardFragment
    } as? BasicCardFragment
    // Falls back to the hosting activity; requireActivity throws if the fragment is not attached.
    return owner ?: requireActivity()
}

fun Fragment.requireCardContainer(): i_2 {
    val owner = generateSequence(parentFragment) { parent ->
        val parent = parent.parentFragment
        parent
    }.find { fragment ->
        fragment is BasicCardFragment
    } as? BasicCardFragment
    return owner ?: requireActivity()
}

fun Fragment.findTrainingFragment(): TrainingItemNavigator? {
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
    // Null when no ancestor is a ResultSource; the activity is not checked.
    return owner as? ResultSource
}

fun Fragment.setDefaultBackCallback(defaultCallback: () -> Unit) {
    // With no ResultSource ancestor the callback runs at once instead of being registered.
    findBackPressHandler()?.addListener(defaultCallback) ?: defaultCallback()
}
