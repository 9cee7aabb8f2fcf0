package app.filetype

/**
 * Class that represents the type of a file.
 */
class FileType(val name: String, private val description: String?) {

    /**
     * The detector tests for UNKNOWN by identity, so detectors must return this instance rather
     * than an equal new one.
     */
    companion object {
        /**
         * Returned by a detector in case presumed type of file was not recognised.
         */
        @JvmField
        val UNKNOWN = FileType("UNKNOWN", null)
    }

    /** Detects type of a file from its leading bytes. */
    interface Matcher2 {

        /**
         * Method returns count of bytes that are needed by the matcher for making its decision.
         */
        fun getSignatureLength(): Int

        /**
         * Method detects type of a file, represented by the supplied [data].
         *
         * @param [data] bytes read from a source whose type needs to be detected. The minimum
         *     length of the array is the value, returned from [getSignatureLength] method.
         * @param [length] number of bytes read into [data] array.
         */
        fun detect(data: ByteArray, length: Int): FileType
    }

    /**
     * Equality uses both name and description, but toString prints only name, so unequal types can
     * print alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileType) return false

        if (name != other.name) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int{
        var result = name.hashCode()
        // A null description hashes to 0, which keeps this consistent with equals.
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return name
    }
}
