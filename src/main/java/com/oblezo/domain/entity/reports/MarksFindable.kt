/*
 * Same shape as Findable: an int array named found, which is a new empty array on each read unless
 * overridden.
 */
package com.oblezo.domain.entity.reports

interface MarksFindable {
    val found: IntArray
        get() = IntArray(0)
}
