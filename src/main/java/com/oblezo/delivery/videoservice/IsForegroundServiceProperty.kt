package com.oblezo.delivery.videoservice

import sp.b_2
import wp.j_2

internal class IsForegroundServiceProperty(initValue: Boolean): b_2<Boolean>(initValue) {
    /**
     * No reaction to changes; the delegate only stores the flag.
     */
    override fun c(property: j_2<*>, oldValue: Boolean, newValue: Boolean) {
        //://DO NOTHING
    }
}
