package com.oblezo.domain.entity.quality

import java.io.Serializable

/**
 * Рисоурс с разным качеством, например изображение или видео
 *
 * @property id - идентификатор качества
 * @property childId - идентификатор производного рисоурса
 * @property subChildId - второй уровень вложенности родителей
 * @property ownerType -  тип ресура
 * @property contentType - тип контента {[ContentType]}
 * @property url -  ссылка на рисоурс, например файл или фото
 * @property version -  версия рисоурса
 * @property width - ширина медиа в пикселях
 * @property height - высота медиа в пикселях
 */
data class MediaQuality(
    val id: String,
    val childId: String?,
    val subChildId: String?,
    val ownerType: OwnerType,
    val contentType: ContentType,
    val url: String,
    val version: String,
    val width: Int,
    val height: Int,
    val size: Double,
    val ext: String
) : Serializable {

    enum class OwnerType {
        CARD,
        TRAINING,
        DUEL,
        TRAJECTORY,
        TRAJECTORY_STAGE,
        CERTIFICATE
    }

    enum class ContentType(val type: String) {
        IMAGE("image"),
        AUDIO("audio"),
        VIDEO("video");

        companion object {
            @JvmStatic
            fun get(type: String): ContentType =
                entries.firstOrNull { it.type == type }
                    ?: throw IllegalArgumentException("No enum constant in ${Companion::class.java}")
        }
    }


    companion object {
        const val EMPTY_RESOLUTION_SIZE = -1
        const val EMPTY_SIZE = -1.0
    }
}
