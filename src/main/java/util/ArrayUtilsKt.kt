package util

/**
 * Shared empty arrays
 */
val EMPTY_INT_ARRAY = IntArray(0)
val EMPTY_LONG_ARRAY = LongArray(0)
val EMPTY_OBJECT_ARRAY = arrayOfNulls<Any>(0)

/**
 * Binary search over the first [size] elements of [array].
 * Returns the index of [value], or the inverted insertion point if it is absent.
 */
fun binarySearchInt(array: IntArray, size: Int, value: Int): Int {
    // Binary search needs the first size elements sorted ascending; elements past size are never
    // read. A size of 0 or less returns -1.
    var lo = 0
    var hi = size - 1
    while (lo <= hi) {
        // Infix ushr binds looser than +, so this is (lo + hi) ushr 1. The unsigned shift keeps
        // mid correct even if the sum overflows Int, e.g. lo 0, hi 4 gives mid 2.
        val mid = lo + hi ushr 1
        val midVal = array[mid]
        if (midVal < value) {
            lo = mid + 1
        } else if (midVal > value) {
            hi = mid - 1
        } else {
            return mid
        }
    }

    // Same as -(lo + 1), so it is always negative and a hit is always non-negative. Searching 5 in
    // [1, 3, 7] ends with lo 2 and returns -3.
    return lo.inv()
}

/**
 * Binary search over the first [size] elements of [array].
 * Returns the index of [value], or the inverted insertion point if it is absent.
 */
fun binarySearchLong(array: LongArray, size: Int, value: Long): Int {
    var lo = 0
    var hi = size - 1
    while (lo <= hi) {
        // Same unsigned-shift midpoint as the Int search, safe when lo + hi overflows.
        val mid = lo + hi ushr 1
        val midVal = array[mid]
        if (midVal < value) {
            lo = mid + 1
        } else if (midVal > value) {
            hi = mid - 1
        } else {
            return mid
        }
    }

    return lo.inv()
}

/**
 * Checks if two objects are equal.  They may both be null.
 *
 */
fun objectsEqual(a: Any?, b: Any?): Boolean {
    return a == b
}


/**
 * Given a requested size for a byte array, returns the size to allocate:
 * the smallest value of the form (2^i - 12), i in 4..31, that fits the request,
 * or the request itself if none does.
 *
 * @param byteSize The count of bytes needed, not the current size
 * @return count of bytes to allocate
 */
fun idealByteArraySize(byteSize: Int): Int {
    // Sizes run 4, 20, 52, 116, and so on. A request of 21 gets 52, and a zero or negative request
    // gets 4. At i = 31, 1 shl 31 - 12 wraps to 2^31 - 12.
    for (i in 4..31) {
        if (byteSize <= (1 shl i) - 12) {
            return (1 shl i) - 12
        }
    }

    return byteSize
}

/**
 * @param intSize The count of integers needed, not the current size
 * @return count of integers to allocate
 */
fun idealIntArraySize(intSize: Int): Int {
    // Works in bytes and divides back. A count of 5 gives 20 bytes and stays 5; a count of 6 gives
    // 24, rounds to 52 and becomes 13.
    return idealByteArraySize(intSize * 4) / 4
}

/**
 * @param longSize The count of longs needed, not the current size
 * @return  count of longs to allocate
 */
fun idealLongArraySize(longSize: Int): Int {
    return idealByteArraySize(longSize * 8) / 8
}
