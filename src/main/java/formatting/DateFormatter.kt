package formatting

/**
 * Turns a time in milliseconds into the text a disk list row shows (DiskListAdapter builds one;
 * the row and card holders call it).
 */
fun interface DateFormatter {
    fun format(timeMs: Long): String
}
