package com.oblezo.domain.entity.cards;

import java.io.Serializable;

/**
 * The type Photo card.
 * <p>
 * Фотография
 */
public class PhotoCard extends BasicCard implements Serializable {
    /**
     * Instantiates a new Photo card.
     *
     * @param guid          Идентификатор
     * @param label         Заголовок
     * @param imageUrl      Изображение
     * @param description   Описание
     * @param timestamp     Время публикации
     * @param favoritesCount the favorites count
     * @param likesCount    the likes count
     */
    public PhotoCard(String guid, String label, String imageUrl, String description, long timestamp, int favoritesCount, int likesCount) {
        // The card type is fixed to PHOTO. Everything else lives in BasicCard.
        super(guid, Type.PHOTO, label, imageUrl, description, timestamp, favoritesCount, likesCount);
    }
}
