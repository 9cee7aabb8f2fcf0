/*
 * A data class header whose id defaults to an empty string; equality covers all three fields.
 */
package app.attachments

data class FileAttachmentHeaderImpl(
    override val isExpanded: Boolean,
    override val id: String = "",
    override val innerItems: List<FileAttachmentItem>
) : FileAttachmentHeader
