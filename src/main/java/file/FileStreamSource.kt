/*
 * Adapts a File to StreamSource by opening a new FileInputStream for each call and reporting the
 * file's length. Equality and hashing follow the wrapped File.
 */
package file

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream

internal class FileStreamSource private constructor(val file: File) : StreamSource {
    @Throws(FileNotFoundException::class)
    override fun openStream(): InputStream = FileInputStream(file)

    override fun equals(other: Any?) = other != null && other is FileStreamSource && file == other.file

    override fun hashCode() = file.hashCode()

    override fun size() = file.length()

    companion object {
        @JvmStatic
        internal fun create(file: File) = FileStreamSource(file)

        @JvmStatic
        internal fun createOrNull(file: File?) = file?.let { FileStreamSource(file) }
    }
}
