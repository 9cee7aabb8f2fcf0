package com.oblezo.domain.entity.cards;

import java.io.Serializable;
import java.util.Objects;

/**
 * The type Open question card.
 *
 * Открытый вопрос
 */
public class OpenQuestionCard extends BasicCard implements Serializable, Commentable {
    /**
     * The Is comment allowed.
     *
     * Разрешено оставлять комментарии или нет
     */
    private boolean isCommentAllowed;

    /**
     * The Is deleted.
     */
    private boolean isDeleted;

    /**
     * Instantiates a new Open question card.
     *
     * @param guid          Идентификатор
     * @param label         Заголовок
     * @param imageUrl      Изображение
     * @param description   Описание
     * @param timestamp     Время публикации
     * @param favoritesCount the favorites count
     * @param likesCount    the likes count
     */
    public OpenQuestionCard(String guid, String label, String imageUrl, String description, long timestamp, int favoritesCount,
            int likesCount) {
        super(guid, Type.OPENQUESTION, label, imageUrl, description, timestamp, favoritesCount, likesCount);
    }

    @Override
    public boolean equals(Object o) {
        // instanceof returns false for null, so no separate null check is needed before the cast.
        if (!(o instanceof OpenQuestionCard)) return false;
        OpenQuestionCard card = (OpenQuestionCard) o;
        if (!super.equals(o)) return false;
        return isCommentAllowed == card.isCommentAllowed && isDeleted == card.isDeleted;
    }

    @Override
    public int hashCode() {
        // The hash combines the base card's hash with the two flags, matching the fields equals
        // compares.
        return Objects.hash(super.hashCode(), isCommentAllowed, isDeleted);
    }

    @Override
    public boolean isCommentsAllowed() {
        return isCommentAllowed;
    }

    public boolean isDeleted() {
        // This flag is independent of any publish timestamp. It changes only through setDeleted.
        return isDeleted;
    }

    /**
     * Sets comment allowed.
     *
     * @param allowed the allowed
     */
    public void setCommentAllowed(boolean allowed) {
        isCommentAllowed = allowed;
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
