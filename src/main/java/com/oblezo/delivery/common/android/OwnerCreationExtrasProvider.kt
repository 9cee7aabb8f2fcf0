package com.oblezo.delivery.common.android

import app.session.l1_2
import app.session.m_2
import q1.a_2

internal class OwnerCreationExtrasProvider(
    private val factoryProducer: (() -> a_2)?,
    private val ownerLazy: Lazy<l1_2>
) : Function0<a_2> {
    override fun invoke(): a_2 {
        // Order: the producer, then the owner's R() if the owner is an m_2, then a_2.b_2.
        return factoryProducer?.invoke()
            ?: (ownerLazy.value as? m_2)?.R()
                ?: a_2.b_2
    }
}
