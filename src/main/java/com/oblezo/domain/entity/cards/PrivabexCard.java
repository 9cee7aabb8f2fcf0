package com.oblezo.domain.entity.cards;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * The type Privabex card.
 * <p>
 * Фотография с метками
 */
public class PrivabexCard extends BasicCard implements Serializable {
    /**
     * The Items.
     */
    private final List<PhotoTagsItem> items = new ArrayList<>();
    /**
     * The Image.
     */
    private String image;
    /**
     * The Question.
     */
    private String question;
    /**
     * The Congratulations.
     */
    private String congratulations;

    /**
     * Instantiates a new Privabex card.
     *
     * @param guid          Идентификатор
     * @param label         Заголовок
     * @param imageUrl      Изображение
     * @param description   Описание
     * @param timestamp     Время публикации
     * @param favoritesCount the favorites count
     * @param likesCount    the likes count
     */
    public PrivabexCard(String guid, String label, String imageUrl, String description, long timestamp, int favoritesCount,
            int likesCount) {
        super(guid, Type.PHOTOMARK, label, imageUrl, description, timestamp, favoritesCount, likesCount);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PrivabexCard)) return false;
        if (!super.equals(o)) return false;
        PrivabexCard that = (PrivabexCard) o;
        // Every field goes through Objects.equals, so a null image, question or congratulations
        // text compares safely. Items compare element by element, in order.
        return Objects.equals(image, that.image) && Objects.equals(question, that.question) &&
                Objects.equals(congratulations, that.congratulations) && Objects.equals(items, that.items);
    }

    /**
     * Gets congratulations.
     *
     * @return the congratulations
     */
    public String getCongratulations() {
        return congratulations;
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
     * Gets items.
     *
     * @return the items
     */
    public List<PhotoTagsItem> getItems() {
        // The view is read-only but live, so it reflects later setItems calls.
        return Collections.unmodifiableList(items);
    }

    /**
     * Gets question.
     *
     * @return the question
     */
    public String getQuestion() {
        return question;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), image, question, congratulations, items);
    }

    /**
     * Sets congratulations.
     *
     * @param congratulations the congratulations
     */
    public void setCongratulations(String congratulations) {
        this.congratulations = congratulations;
    }

    /**
     * Sets image.
     *
     * @param image the image
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Sets items.
     *
     * @param items the items
     */
    public void setItems(List<PhotoTagsItem> items) {
        this.items.clear();
        // The elements are copied into the card's own list, so later changes to the argument don't
        // affect the card. The argument must not be this card's own getItems() view, because clear
        // runs first.
        this.items.addAll(items);
    }

    /**
     * Sets question.
     *
     * @param question the question
     */
    public void setQuestion(String question) {
        this.question = question;
    }

    /**
     * Метка
     */
    public static class PhotoTagsItem implements Serializable {
        /**
         * The Type.
         * Цвет метки
         */
        private final Type type;

        /**
         * The X coordinate.
         */
        private final float x;
        /**
         * The Y coordinate.
         */
        private final float y;
        /**
         * The Radius.
         */
        private final float radius;
        /**
         * The Description.
         */
        private final String description;

        /**
         * Instantiates a new Photo tags item.
         *
         * @param type        Тип метки, цвет
         * @param x           Координата X
         * @param y           Координата Y
         * @param radius      радиус метки
         * @param description Описание
         */
        public PhotoTagsItem(Type type, float x, float y, float radius, String description) {
            this.type = type;
            this.x = x;
            this.y = y;
            this.radius = radius;
            this.description = description;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;

            // This compares exact classes, so a subclass of PhotoTagsItem never equals a plain
            // one.
            if (o == null || getClass() != o.getClass()) return false;

            PhotoTagsItem item = (PhotoTagsItem) o;

            // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f. This
            // matches Float.hashCode, which Objects.hash uses, so equal tags always hash alike.
            return (Float.compare(item.getX(), getX()) == 0) && (Float.compare(item.getY(), getY()) == 0) &&
                    (Float.compare(item.getRadius(), getRadius()) == 0) && (getType() == item.getType()) &&
                    Objects.equals(getDescription(), item.getDescription());
        }

        /**
         * Gets description.
         *
         * @return the description
         */
        public String getDescription() {
            return description;
        }

        /**
         * Gets radius.
         *
         * @return the radius
         */
        public float getRadius() {
            return radius;
        }

        /**
         * Gets type.
         *
         * @return the type
         */
        public Type getType() {
            return type;
        }

        /**
         * Get x float.
         *
         * @return Координата X
         */
        public float getX() {
            return x;
        }

        /**
         * Get y float.
         *
         * @return Координата Y
         */
        public float getY() {
            return y;
        }

        @Override
        public int hashCode() {
            // This hashes the same five values that equals compares.
            return Objects.hash(getType(), getX(), getY(), getRadius(), getDescription());
        }

        /**
         * Цвет метки.
         */
        public enum Type {
            /**
             * Красный
             */
            RED,
            /**
             * Зеленый
             */
            GREEN,
            /**
             * Синий
             */
            BLUE,
            /**
             * Оранжевый
             */
            ORANGE,
        }
    }
}
