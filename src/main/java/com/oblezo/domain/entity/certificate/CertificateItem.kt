/*
 * Describes one certificate with optional parent and trajectory ids, and gets its ImageContent
 * behaviour from an ImageContentDelegate built over the private image list.
 */
package com.oblezo.domain.entity.certificate

import com.oblezo.domain.entity.quality.ImageContentDelegate
import com.oblezo.domain.entity.quality.MediaQuality
import content.ImageContent

/**
 * Only id and name are required; createdAt defaults to 0.
 */
data class CertificateItem(
    val id: String,
    val parentId: String? = null,
    val trajectoryId: String? = null,
    private val image: List<MediaQuality> = emptyList(),
    val name: String,
    val createdAt: Long = 0,
    val isTrajectoryCertificate: Boolean = false
) : ImageContent by ImageContentDelegate(image)
