/*
 * Wraps a FileBlock so it can sit in a longread list, forwarding every FileBlock member to it. Two
 * wrappers are equal exactly when their wrapped items are equal.
 */
package app.longread

import app.attachments.FileBlock

class FileBlockItem(
    private val item: FileBlock
) : LongreadBlock, FileBlock by item {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileBlockItem) return false
        if (item != other.item) return false
        return true
    }

    override fun hashCode(): Int {
        return item.hashCode()
    }

    override fun toString(): String {
        return "LongreadBlockFile(item=$item)"
    }
}
