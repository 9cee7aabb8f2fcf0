/*
 * A report that carries an int array named found; unless an implementer overrides it, each read
 * returns a new empty array.
 */
package com.oblezo.domain.entity.reports

interface Findable {
    val found: IntArray
        get() = IntArray(0)
}
