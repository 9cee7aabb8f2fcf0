/*
 * A report that carries found as an array of Any; unless overridden, each read returns a new empty
 * array.
 */
package com.oblezo.domain.entity.reports

interface TestFindable {
    val found: Array<Any>
        get() = arrayOf()
}
