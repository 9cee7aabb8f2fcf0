package callbacks

/**
 * Receives one result value.
 */
fun interface Callback<T> {
    fun onResult(value: T)
}
