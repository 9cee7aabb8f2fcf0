package app.common

/**
 * Marks a value as used on purpose; does nothing with it.
 */
@Suppress("UNUSED_PARAMETER")
fun consume(value: Any?) = Unit
