/*
 * Pairs a previous and current value; only this module can construct it.
 */
package app.util2

data class History<T : Any> internal constructor(
    val previousValue: T?,
    val currentValue: T?,
)
