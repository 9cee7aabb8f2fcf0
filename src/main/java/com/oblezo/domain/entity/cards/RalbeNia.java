package com.oblezo.domain.entity.cards;

import java.io.Serializable;
import java.util.Objects;

/**
 * The type Survey card.
 *
 * Голосование.
 */
public class RalbeNia extends BasicCard implements Serializable, Commentable {
    /**
     * The Is comment allowed.
     *
     * Разрешено оставлять комментарии или нет
     */
    private boolean isCommentAllowed;

    private boolean isDeleted;

    /**
     * Instantiates a new Survey card.
     *
     * @param guid          Идентификатор
     * @param label         Заголовок
     * @param imageUrl      Изображение
     * @param description   Описание
     * @param timestamp     Время публикации
     * @param favoritesCount the favorites count
     * @param likesCount    the likes count
     */
    public RalbeNia(String guid, String label, String imageUrl, String description, long timestamp, int favoritesCount, int likesCount) {
        super(guid, Type.SURVEY, label, imageUrl, description, timestamp, favoritesCount, likesCount);
    }

    @Override
    public boolean equals(Object o) {
        // instanceof rejects null. The base fields are checked by super.equals before the two
        // flags are compared.
        if (!(o instanceof RalbeNia)) return false;
        RalbeNia card = (RalbeNia) o;
        if (!super.equals(o)) return false;
        return isCommentAllowed == card.isCommentAllowed && isDeleted == card.isDeleted;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), isCommentAllowed, isDeleted);
    }

    @Override
    public boolean isCommentsAllowed() {
        return isCommentAllowed;
    }

    public boolean isDeleted() {
        // This flag is independent of the publish timestamp. It changes only through setDeleted.
        return isDeleted;
    }

    /**
     * Sets comment allowed.
     *
     * @param commentAllowed the comment allowed
     */
    public void setCommentAllowed(boolean commentAllowed) {
        isCommentAllowed = commentAllowed;
    }

    /**
     * Sets deleted.
     *
     * @param deleted the deleted
     */
    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }
}
