/*
 * BasicCard of VIDEO type carrying a video link, external-source details and a mutable list of
 * media qualities required by VideoContentHolder. Equality and hashing extend the base class's
 * with every video field, including that list.
 */
package com.oblezo.domain.entity.cards

import com.oblezo.domain.entity.quality.MediaQuality
import video.VideoContentHolder
import java.io.Serializable
import java.util.Objects

class VideoCard(
    guid: String,
    label: String,
    image: String?,
    description: String,
    date: Long,
    likesCount: Int,
    favoritesCount: Int,
    val videoLink: String,
    val isExternal: Boolean,
    val externalId: String,
    val externalPlatform: String,
) : BasicCard(
    guid,
    BasicCard.Type.VIDEO,
    label,
    image,
    description,
    date,
    likesCount,
    favoritesCount,
), Serializable, VideoContentHolder {

    /**
     * Starts empty and is filled by assignment after construction; the setter only stores the
     * list.
     */
    override var videoContent: List<MediaQuality> = emptyList()
        set(videoList) {
            field = videoList
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoCard) return false
        // Base fields are checked first, so cards that differ there are unequal even when their
        // video data matches.
        if (!super.equals(other)) return false
        return videoLink == other.videoLink
                && isExternal == other.isExternal
                && externalPlatform == other.externalPlatform
                && externalId == other.externalId
                && videoContent == other.videoContent
    }

    override fun hashCode(): Int {
        // Hashes the same fields equals compares, so equal cards share a hash; reassigning
        // videoContent changes the hash.
        return Objects.hash(super.hashCode(), videoLink, isExternal, externalPlatform, externalId, videoContent)
    }
}
