package com.oblezo.delivery.common.android

import androidx.fragment.app.Fragment
import q1.a_2

internal class FragmentCreationExtrasProvider(
    private val factoryProducer: (() -> a_2)?,
    private val activity: Fragment
) : Function0<a_2> {
    override fun invoke(): a_2 {
        // The activity's value is used only when no factoryProducer was passed; that path also
        // needs an attached fragment.
        return factoryProducer?.invoke() ?: activity.requireActivity().R()
    }
}
