/*
 * Implements ImageContent over a list of media qualities and caches the URL from
 * ImageContent.Defaults.imageUrl. setImageContent swaps the list, turning null into an empty list,
 * and then recomputes that cache.
 */
package com.oblezo.domain.entity.quality

import content.ImageContent

/**
 * Имплеменация [ImageContent] для делегирования
 *
 * @property imageUrl ссылка на изображение, вычисленная по [image]
 */
internal class ImageContentDelegate(var image: List<MediaQuality>) : ImageContent {
    /**
     * This stays in step with image only when the list is changed through setImageContent.
     */
    private var imageUrl: String = ImageContent.Defaults.imageUrl(image)

    override fun getImageContent(): List<MediaQuality> = image

    override fun getImageByWidth(needWidth: Int) = ImageContent.Defaults.imageByWidth(needWidth, getImageContent())

    override fun getImageUrl() = imageUrl

    override fun setImageContent(image: List<MediaQuality>?) {
        this.image = image ?: emptyList()
        imageUrl = ImageContent.Defaults.imageUrl(this.image)
    }
}
