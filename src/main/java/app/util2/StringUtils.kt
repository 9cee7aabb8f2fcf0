/*
 * String helpers for capitalizing the first letter, trimming decimal zeros and printing nulls.
 */
package app.util2

object StringUtils {

    @JvmStatic
    fun capitalizeFirst(input: String?): String {
        // Null or empty input gives an empty string.
        if (input.isNullOrEmpty())
            return ""
        val firstChar = input[0]

        return when {
            firstChar.isUpperCase() ->
                input
            else ->
                firstChar.uppercaseChar() + input.substring(1)
        }
    }

    /**
     * Only strings with a dot change: "1.500" becomes "1.5" and "2.000" becomes "2", while "100"
     * is left as it is.
     */
    @JvmStatic
    fun stripTrailingZeros(s: String?): String? =
        if (s.isNullOrEmpty() || s.indexOf(".") < 0)
            s
        else
            s.replace("0*$".toRegex(), "")
                .replace("\\.$".toRegex(), "")

    fun nullToString(s: String?): String = if (s != null) s else "null"

}
