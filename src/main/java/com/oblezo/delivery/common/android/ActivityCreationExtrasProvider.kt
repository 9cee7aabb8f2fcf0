package com.oblezo.delivery.common.android

import d.j_2
import q1.a_2

internal class ActivityCreationExtrasProvider(
    private val factoryProducer: (() -> a_2)?,
    private val activity: j_2
) : Function0<a_2> {
    override fun invoke(): a_2 {
        // activity.R() is used only when no factoryProducer was passed.
        return factoryProducer?.invoke() ?: activity.R()
    }
}
