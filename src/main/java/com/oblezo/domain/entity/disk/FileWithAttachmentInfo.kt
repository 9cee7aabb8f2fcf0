/*
 * Pairs a file with the CompositeId it is attached to.
 */
package com.oblezo.domain.entity.disk

import com.oblezo.domain.entity.CompositeId

data class FileWithAttachmentInfo(val fileItem: FileItem, val attachedTo: CompositeId)
