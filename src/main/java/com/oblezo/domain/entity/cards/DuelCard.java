package com.oblezo.domain.entity.cards;

import com.oblezo.domain.entity.basic.Entity;
import com.oblezo.domain.entity.basic.IFavoritable;
import com.oblezo.domain.entity.basic.ILikable;
import com.oblezo.domain.entity.basic.IShareable;
import com.oblezo.domain.entity.quality.MediaQuality;

import content.ImageContent;
import content.ContentItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * The type Duel card.
 *
 * Класс, который описывает дуэль
 */
public class DuelCard implements ImageContent, Serializable, ContentItem, IShareable, ILikable, IFavoritable, Entity, Cloneable {
    /**
     * The constant UNDEFINED_PUBLISH.
     *
     * Это значение говорит о том, что дуэль удалена
     */
    public static final long UNDEFINED_PUBLISH = -1L;

    /**
     * The Items.
     *
     * Вопросы
     */
    private List<DuelQuestion> items = new ArrayList<>();

    /**
     * The Timestamp.
     *
     * Время публикации.
     */
    private final long timestamp;
    /**
     * The Time limit.
     *
     * Ограничение по времени на прохождение дуэли.
     */
    private final long timeLimit;
    /**
     * The Updated at.
     *
     * Время обновления
     */
    private final Long updatedAt;
    /**
     * The Published at.
     *
     * Время публикации
     */
    private final Long publishedAt;
    /**
     * The Guid.
     */
    private final String guid;
    /**
     * The Label.
     */
    private final String label;
    /**
     * The Image url.
     */
    private final String imageUrl;
    /**
     * The Description.
     */
    private String description;
    /**
     * The Hash tags.
     */
    private List<String> hashTags = new ArrayList<>(0);

    /**
     * The Media image.
     */
    private List<MediaQuality> mediaImage = Collections.emptyList();
    /**
     * The Favorites count.
     */
    private int favoritesCount;
    /**
     * The Is favorite.
     */
    private boolean isFavorite = false;
    /**
     * The Likes count.
     */
    private int likesCount;
    /**
     * The Is liked.
     */
    private boolean isLiked = false;
    /**
     * The Is shared.
     */
    private boolean isShared = false;
    /**
     * The Is shareable.
     */
    private boolean isShareable = false;
    /**
     * The Shared count.
     */
    private int sharedCount = 0;
    /**
     * The Shared view count.
     */
    private int sharedViewCount = 0;

    /**
     * Instantiates a new Duel card.
     *
     * @param guid          Идентификатор
     * @param label         Заголовок
     * @param imageUrl      Изображение
     * @param description   Описание
     * @param timestamp     Время публикации
     * @param favoritesCount the favorites count
     * @param likesCount    the likes count
     * @param timeLimit     Ограничение по времени на прохождение дуэли
     * @param updatedAt     Время обновления
     * @param publishedAt   Время публикации
     */
    public DuelCard(String guid, String label, String imageUrl, String description, long timestamp, int favoritesCount, int likesCount,
            long timeLimit, Long updatedAt, Long publishedAt) {
        // Only the values passed here are final. Items, hash tags and media start empty, and the
        // like, share and favorite counters and flags are set afterwards through setters.
        this.guid = guid;
        this.label = label;
        this.imageUrl = imageUrl;
        this.description = description;
        this.timestamp = timestamp;
        this.timeLimit = timeLimit;
        this.updatedAt = updatedAt;
        this.publishedAt = publishedAt;
        this.favoritesCount = favoritesCount;
        this.likesCount = likesCount;
    }

    @Override
    public Object clone() {
        try {
            // The copy is shallow except for the items list, which gets its own copy. The hashTags
            // and mediaImage lists are shared with the original.
            DuelCard copy = (DuelCard) super.clone();
            copy.items = new ArrayList<>(items);
            return copy;
        } catch (CloneNotSupportedException e) {
            DuelCard ret =
                    new DuelCard(guid, label, imageUrl, description, timestamp, favoritesCount, likesCount, timeLimit, updatedAt,
                            publishedAt);
            ret.setImageContent(mediaImage);
            ret.setLiked(isLiked);
            ret.setShareable(isShareable);
            ret.setShared(isShared);
            ret.setFavorite(isFavorite);
            ret.setHashTags(hashTags);
            return ret;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // This compares exact classes, so a subclass instance is never equal to a DuelCard, even
        // with identical fields.
        if (o == null || getClass() != o.getClass()) return false;
        DuelCard that = (DuelCard) o;
        // Some fields are dereferenced directly rather than through Objects.equals: guid, label,
        // description, hashTags and publishedAt. This card must have them non-null, or equals
        // throws NullPointerException. A null on the other card just makes the result false.
        return timeLimit == that.timeLimit && favoritesCount == that.favoritesCount && isFavorite == that.isFavorite &&
                likesCount == that.likesCount && isLiked == that.isLiked && isShared == that.isShared &&
                isShareable == that.isShareable && sharedCount == that.sharedCount && sharedViewCount == that.sharedViewCount &&
                timestamp == that.timestamp && Objects.equals(items, that.items) && guid.equals(that.guid) &&
                label.equals(that.label) && Objects.equals(imageUrl, that.imageUrl) && description.equals(that.description) &&
                hashTags.equals(that.hashTags) && Objects.equals(mediaImage, that.mediaImage) &&
                Objects.equals(updatedAt, that.updatedAt) && publishedAt.equals(that.publishedAt);
    }

    @Override
    public BasicCard.Type getCardType() {
        return null;
    }

    /**
     * Gets child id.
     *
     * @return the child id
     */
    @Override
    public String getChildId() {
        return null;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public IFavoritable.Type getFavoriteType() {
        return IFavoritable.Type.DUEL;
    }

    @Override
    public int getFavoritesCount() {
        return favoritesCount;
    }

    @Override
    public String getGuid() {
        return guid;
    }

    @Override
    public List<String> getHashtags() {
        return hashTags;
    }

    @Override
    public String getImageByWidth(int width) {
        return ImageContent.Defaults.imageByWidth(width, getImageContent());
    }

    @Override
    public List<MediaQuality> getImageContent() {
        // setImageContent accepts null, so this falls back to an empty list. Callers and
        // getImageByWidth therefore never receive null.
        return (mediaImage != null) ? mediaImage : Collections.emptyList();
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Gets items.
     *
     * @return the items
     */
    public List<DuelQuestion> getItems() {
        // The view is read-only but live, so it reflects later setItems calls on this card.
        return Collections.unmodifiableList(items);
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public ILikable.Type getLikableType() {
        return ILikable.Type.DUEL;
    }

    @Override
    public int getLikesCount() {
        return likesCount;
    }

    @Override
    public String getParentId() {
        // The parent id is the card's own guid, so a duel is its own parent.
        return getGuid();
    }

    /**
     * Gets prepared hash tags.
     *
     * @return the prepared hash tags
     */
    public String getPreparedHashTags() {
        // Each tag gets a leading '#' and a trailing space. For example ["java", "quiz"] becomes
        // "#java #quiz ", with the final space kept, and an empty list gives "". hashTags must not
        // be null here.
        StringBuilder builder = new StringBuilder();
        for (String word : hashTags) {
            builder.append("#");
            builder.append(word);
            builder.append(" ");
        }
        return builder.toString();
    }

    /**
     * Gets published at.
     *
     * @return Время публикации.
     */
    public Long getPublishedAt() {
        return publishedAt;
    }

    @Override
    public ContentItem.SearchableType getSearchableType() {
        return ContentItem.SearchableType.DUEL;
    }

    @Override
    public IShareable.Type getShareableType() {
        return IShareable.Type.DUEL;
    }

    @Override
    public int getSharedCount() {
        return sharedCount;
    }

    @Override
    public int getSharedViewCount() {
        return sharedViewCount;
    }

    /**
     * Gets time limit.
     *
     * @return the time limit
     */
    public long getTimeLimit() {
        return timeLimit;
    }

    /**
     * Gets timestamp.
     *
     * @return the timestamp
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Gets updated at.
     *
     * @return Время обновления.
     */
    public Long getUpdatedAt() {
        return updatedAt;
    }

    @Override
    public int hashCode() {
        // This hashes the same nineteen fields that equals compares, so equal cards get equal
        // hashes. A field added to one method has to be added to the other.
        return Objects.hash(items, timeLimit, guid, label, imageUrl, description, hashTags, mediaImage, favoritesCount, isFavorite,
                likesCount, isLiked, isShared, isShareable, sharedCount, sharedViewCount, timestamp, updatedAt, publishedAt);
    }

    /**
     * Is deleted boolean.
     * Удалена публикация или нет
     *
     * @return the boolean
     */
    public boolean isDeleted() {
        // UNDEFINED_PUBLISH is a long, so it is boxed to Long and Long.equals can match it. An int
        // constant would box to Integer and this would never return true. A null publishedAt
        // throws NullPointerException here.
        return publishedAt.equals(UNDEFINED_PUBLISH);
    }

    @Override
    public boolean isFavoritable() {
        return true;
    }

    @Override
    public boolean isFavorite() {
        return isFavorite;
    }

    @Override
    public boolean isLikable() {
        return true;
    }

    @Override
    public boolean isLiked() {
        return isLiked;
    }

    @Override
    public boolean isShareable() {
        return isShareable;
    }

    @Override
    public boolean isShared() {
        return isShared;
    }

    /**
     * Sets description.
     *
     * @param description Описание
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Sets favorite.
     *
     * @param favorite the favorite
     */
    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setFavoritesCount(int favoritesCount) {
        this.favoritesCount = favoritesCount;
    }

    public void setHashTags(List<String> hashTags) {
        // The list reference is stored as given, and getHashtags hands back the same object. Later
        // changes by the caller show up in this card and in its hash code.
        this.hashTags = hashTags;
    }

    @Override
    public void setImageContent(List<MediaQuality> qualities) {
        mediaImage = qualities;
    }

    /**
     * Sets items.
     *
     * @param items the items
     */
    public void setItems(List<DuelQuestion> items) {
        // The list is cleared before copying. Passing this card's own getItems() view would
        // therefore leave it empty. A null argument throws after the old items are already gone.
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * Sets liked.
     *
     * @param liked the liked
     */
    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    /**
     * Sets shareable.
     *
     * @param shareable the shareable
     */
    public void setShareable(boolean shareable) {
        isShareable = shareable;
    }

    /**
     * Sets shared.
     *
     * @param shared the shared
     */
    public void setShared(boolean shared) {
        isShared = shared;
    }

    public void setSharedCount(int sharedCount) {
        this.sharedCount = sharedCount;
    }

    public void setSharedViewCount(int sharedViewCount) {
        this.sharedViewCount = sharedViewCount;
    }

    @Override
    public String toString() {
        return "DuelCard{" + "items=" + items + ", timeLimit=" + timeLimit + ", guid='" + guid + '\'' + ", label='" + label + '\'' +
                ", imageUrl='" + imageUrl + '\'' + ", description='" + description + '\'' + ", hashTags=" + hashTags + ", mediaImage=" +
                mediaImage + ", favoritesCount=" + favoritesCount + ", isFavorite=" + isFavorite + ", likesCount=" + likesCount +
                ", isLiked=" + isLiked + ", isShared=" + isShared + ", isShareable=" + isShareable + ", sharedCount=" + sharedCount +
                ", sharedViewCount=" + sharedViewCount + ", timestamp=" + timestamp + ", updatedAt=" + updatedAt + ", publishedAt=" +
                publishedAt + '}';
    }

    /**
     * The type Duel answer.
     */
    public static class DuelAnswer implements Serializable, Cloneable {
        /**
         * The Guid.
         */
        private final String guid;
        /**
         * The Text.
         */
        private final String text;
        /**
         * The Image.
         */
        private final String image;
        /**
         * The Hint.
         */
        private final String hint;
        /**
         * The Is correct.
         */
        private final boolean isCorrect;

        /**
         * Instantiates a new Duel answer.
         *
         * @param guid      Идентификатор
         * @param text      Ответ
         * @param image     Изображения
         * @param hint      Подсказка
         * @param isCorrect True если правильный ответ
         */
        public DuelAnswer(String guid, String text, String image, String hint, boolean isCorrect) {
            this.guid = guid;
            this.text = text;
            this.image = image;
            this.hint = hint;
            this.isCorrect = isCorrect;
        }

        @Override
        public Object clone() {
            try {
                return super.clone();
            } catch (CloneNotSupportedException e) {
                return new DuelAnswer(guid, text, image, hint, isCorrect);
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // This uses instanceof rather than getClass. All fields go through Objects.equals, so
            // null text, image, hint or guid compare safely.
            if (!(o instanceof DuelAnswer)) return false;
            DuelAnswer that = (DuelAnswer) o;
            return isCorrect == that.isCorrect && Objects.equals(guid, that.guid) && Objects.equals(text, that.text) &&
                    Objects.equals(image, that.image) && Objects.equals(hint, that.hint);
        }

        /**
         * Gets guid.
         *
         * @return the guid
         */
        public String getGuid() {
            return guid;
        }

        /**
         * Gets hint.
         *
         * @return the hint
         */
        public String getHint() {
            return hint;
        }

        /**
         * Gets image.
         *
         * @return the image
         */
        public String getImage() {
            return image;
        }

        /**
         * Gets text.
         *
         * @return the text
         */
        public String getText() {
            return text;
        }

        @Override
        public int hashCode() {
            return Objects.hash(guid, text, image, hint, isCorrect);
        }

        /**
         * Is correct boolean.
         *
         * @return the boolean
         */
        public boolean isCorrect() {
            return isCorrect;
        }
    }

    /**
     * The type Duel question.
     */
    public static class DuelQuestion implements Serializable, Cloneable {
        /**
         * The Guid.
         */
        private final String guid;
        /**
         * The Type.
         */
        private final Type type;
        /**
         * The Question.
         */
        private final String question;
        /**
         * The Answers.
         */
        private final List<DuelAnswer> answers;

        /**
         * Instantiates a new Duel question.
         *
         * @param guid     Идентификатор вопроса
         * @param type     Тип вопроса Type
         * @param question the text
         * @param answers  Ответы
         */
        public DuelQuestion(String guid, Type type, String question, List<DuelAnswer> answers) {
            this.guid = guid;
            this.type = type;
            this.question = question;
            // The answers list is stored by reference, and getAnswers returns that same list. A
            // clone made by super.clone shares it too.
            this.answers = answers;
        }

        @Override
        public Object clone() {
            try {
                return super.clone();
            } catch (CloneNotSupportedException e) {
                List<DuelAnswer> answers = new ArrayList<>(this.answers.size());
                for (DuelAnswer answer : this.answers) {
                    answers.add((DuelAnswer) answer.clone());
                }
                return new DuelQuestion(guid, type, question, answers);
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof DuelQuestion)) return false;
            DuelQuestion that = (DuelQuestion) o;
            // type is an enum, so == is the correct comparison for it.
            return Objects.equals(guid, that.guid) && type == that.type && Objects.equals(question, that.question) &&
                    Objects.equals(answers, that.answers);
        }

        /**
         * Gets answers.
         *
         * @return the answers
         */
        public List<DuelAnswer> getAnswers() {
            return answers;
        }

        /**
         * Gets guid.
         *
         * @return the guid
         */
        public String getGuid() {
            return guid;
        }

        /**
         * Gets question.
         *
         * @return the question
         */
        public String getQuestion() {
            return question;
        }

        /**
         * Gets question type.
         *
         * @return the question type
         */
        public Type getQuestionType() {
            return type;
        }

        @Override
        public int hashCode() {
            return Objects.hash(guid, type, question, answers);
        }

        /**
         * Тип вопроса.
         */
        public enum Type {
            /**
             * Текст
             */
            TEXT,
            /**
             * Изображение
             */
            IMAGE,
        }
    }
}
