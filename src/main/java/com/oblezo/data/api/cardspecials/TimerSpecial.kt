package com.oblezo.data.api.cardspecials

import om.c_2

/**
 * Minutes and seconds are strings defaulting to "00", so an unset timer reads 00:00, inactive.
 */
data class TimerSpecial(
    @c_2("active")
    val active: Boolean? = false,
    @c_2("minutes")
    val minutes: String? = "00",
    @c_2("seconds")
    val seconds: String? = "00",
)
