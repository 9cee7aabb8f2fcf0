/*
 * Groups certificates under one trajectory that has its own name, creation time and image, and
 * keeps a CertificateRepository.SortOrder value alongside them.
 */
package com.oblezo.domain.entity.certificate

import app.certificate2.CertificateRepository
import com.oblezo.domain.entity.quality.ImageContentDelegate
import com.oblezo.domain.entity.quality.MediaQuality
import content.ImageContent

/**
 * Every field is required here, and image is private, so it reaches callers only through the
 * ImageContent members delegated to ImageContentDelegate.
 */
data class CertificateTrajectoryItem(
    val id: String,
    val name: String,
    val createdAt: Long,
    private val image: List<MediaQuality>,
    val certificates: List<CertificateItem>,
    val order: CertificateRepository.SortOrder
) : ImageContent by ImageContentDelegate(image)
