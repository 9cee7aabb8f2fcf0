/*
 * A report that carries found as a list of T; unless overridden, it is the empty list.
 */
package com.oblezo.domain.entity.reports

interface TestFindableParameterized<T> {
    val found: List<T>
        get() = emptyList()
}
