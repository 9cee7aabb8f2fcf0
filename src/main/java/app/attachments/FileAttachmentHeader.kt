/*
 * An attachment header knows whether it is expanded and holds its inner items; create builds a
 * FileAttachmentHeaderImpl with the default id.
 */
package app.attachments

interface FileAttachmentHeader : FileAttachmentItem {
    val isExpanded: Boolean
    val innerItems: List<FileAttachmentItem>

    companion object Factory {
        public fun create(expanded: Boolean, innerItems: List<FileAttachmentItem>): FileAttachmentHeaderImpl {
            return FileAttachmentHeaderImpl(isExpanded = expanded, innerItems = innerItems)
        }
    }
}
