/*
 * Throwable carrying a BlockStatus value; message and cause stay null.
 */
package app.blocking

class FileAccessError(val blockType: BlockStatus) : Throwable() {

    companion object {}
}
