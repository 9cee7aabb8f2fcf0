/*
 * Throws IllegalArgumentException or IllegalStateException carrying the given message.
 */
package util

fun throwIllegalArgument(message: String) {
    throw IllegalArgumentException(message)
}

fun throwIllegalState(message: String) {
    throw IllegalStateException(message)
}
