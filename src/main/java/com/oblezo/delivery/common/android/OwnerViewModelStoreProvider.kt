package com.oblezo.delivery.common.android

import app.session.k1_2
import app.session.l1_2

internal class OwnerViewModelStoreProvider(
    private val ownerLazy: Lazy<l1_2>
) : Function0<k1_2> {
    /**
     * The first call forces ownerLazy to initialise.
     */
    override fun invoke(): k1_2 = ownerLazy.value.m()
}
