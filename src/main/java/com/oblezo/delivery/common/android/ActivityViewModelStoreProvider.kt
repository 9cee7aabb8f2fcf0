package com.oblezo.delivery.common.android

import d.j_2
import app.session.k1_2

internal class ActivityViewModelStoreProvider(
    private val activity: j_2
) : Function0<k1_2> {
    /**
     * Evaluated on every call; the result is not cached here.
     */
    override fun invoke(): k1_2 = activity.m()
}
