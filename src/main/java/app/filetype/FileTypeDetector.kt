package app.filetype

import app.io.Streams
import app.io.UncheckedIo
import java.io.IOException
import java.io.InputStream

/**
 * Main class that detects type of file.
 *
 * To get an instance of this class use [instance]. It is enough to get it once per
 * process, even if several detections are needed.
 *
 * To detect type of a file call [detect].
 */
class FileTypeDetector private constructor() {

    /**
     * Off by default, so TEXT from the header check is reported as UNKNOWN. Note that this setting
     * applies to the shared instance.
     */
    private var allowText = false

    private val headerBuffer = HeaderBuffer()
    private var maxHeaderLength: Int = 0

    /**
     * When null, only the header check is consulted.
     */
    private var matchers: List<FileType.Matcher2>? = null

    init {
        // The read size is fixed here as the largest signature length any detector needs.
        computeMaxHeaderLength()
    }

    fun setAllowText(allowText: Boolean): FileTypeDetector {
        this.allowText = allowText
        return this
    }

    /**
     * Detects type of a file, course of which is represented by the first bytes of the stream.
     *
     * @param is stream of bytes representing a file.
     * @return detected file type or [FileType.UNKNOWN], if type of a file can't be
     *     detected.
     * @throws [IOException] in case the stream could not be read for some reason.
     */
    fun detect(`is`: InputStream): FileType {
        // New array per call. headerSize may be smaller than its length for short streams, which
        // is why detectors get the length.
        val headerBuffer = ByteArray(maxHeaderLength)
        val headerSize = readHeader(maxHeaderLength, `is`, headerBuffer)

        var detectedType = this.headerBuffer.detect(headerBuffer, headerSize)
        if (detectedType == FileTypes.TEXT && !allowText) {
            detectedType = FileType.UNKNOWN
        }

        // The header check wins. Matchers run only when it gives UNKNOWN.
        if (detectedType !== FileType.UNKNOWN) return detectedType

        matchers?.forEach {
            detectedType = it.detect(headerBuffer, headerSize)
            // The first matcher that recognises the bytes decides, so order matters.
            if (detectedType !== FileType.UNKNOWN) return detectedType
        }

        return FileType.UNKNOWN
    }

    private fun computeMaxHeaderLength() {
        maxHeaderLength = headerBuffer.maxLength()

        matchers?.forEach {
            maxHeaderLength = maxOf(maxHeaderLength, it.getSignatureLength())
        }
    }

    private fun readHeader(maxHeaderLength: Int, stream: InputStream, buffer: ByteArray): Int {
        return fillBuffer(maxHeaderLength, stream, buffer)
    }

    private fun fillBuffer(length: Int, stream: InputStream, buffer: ByteArray): Int {
        // The buffer must hold length bytes.
        check(buffer.size >= length)

        // Reads the header without consuming it when the stream can be rewound.
        if (stream.markSupported()) {
            try {
                // The mark limit equals the read length, so reset stays valid after reading up to
                // length bytes.
                stream.mark(length)
                return Streams.read(stream, buffer, 0, length)
            } finally {
                // Runs in finally so that the stream is rewound to its start even when the read
                // throws.
                stream.reset()
            }
        }

        // Here the header bytes are consumed, and callers cannot reread them from this stream.
        return Streams.read(stream, buffer, 0, length)
    }

    companion object {

        /**
         * Lazily creates the shared [FileTypeDetector] on first access.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            // Synchronized so that only one instance is ever created per process.
            FileTypeDetector()
        }

        @JvmStatic
        val instance: FileTypeDetector
            get() = lazyInstance.value

        /**
         * Detects type of a file, course of which is represented by the first bytes of the stream.
         *
         * The same as [detect] except that it throws an unchecked exception
         * instead of checked [IOException].
         *
         * @param is stream of bytes representing a file.
         * @return detected file type or [FileType.UNKNOWN], if type of a file can't be
         *     detected.
         */
        @JvmStatic
        fun detectUnchecked(`is`: InputStream): FileType {
            try {
                return detect(`is`)
            } catch (e: IOException) {
                // Lets callers that cannot declare IOException use detection.
                throw UncheckedIo.wrap(e)
            }
        }

        /**
         * Detects type of a file, course of which is represented by the first bytes of the stream.
         *
         * @param is stream of bytes representing a file.
         * @return detected file type or [FileType.UNKNOWN], if type of a file can't be
         *     detected.
         * @throws [IOException] in case the stream could not be read for some reason.
         */
        fun detect(`is`: InputStream): FileType {
            return instance.detect(`is`)
        }
    }
}
