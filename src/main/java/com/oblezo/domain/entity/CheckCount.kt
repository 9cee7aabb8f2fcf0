/*
 * Pairs a checked flag with a count, defaulting to false and zero.
 */
package com.oblezo.domain.entity

data class CheckCount(
    val isChecked: Boolean = false,
    val count: Int = 0
)
