package com.oblezo.domain.entity.cards;

import com.oblezo.domain.entity.cards.common.TestItem;
import com.oblezo.domain.entity.cards.common.TestItemQuestion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * The type Test card.
 * <p>
 * Тест
 */
public class TestCard extends BasicCard implements Serializable {
    /**
     * The Items.
     */
    private final List<TestItem> items = new ArrayList<>();

    /**
     * The Question count.
     * количество вопросов
     */
    private int questionCount = 0;

    /**
     * Instantiates a new Test card.
     *
     * @param guid          Идентификатор
     * @param label         Заголовок
     * @param imageUrl      Изображение
     * @param description   Описание
     * @param timestamp     Время публикации
     * @param favoritesCount the favorites count
     * @param likesCount    the likes count
     */
    public TestCard(String guid, String label, String imageUrl, String description, long timestamp, int favoritesCount, int likesCount) {
        super(guid, Type.TEST, label, imageUrl, description, timestamp, favoritesCount, likesCount);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TestCard)) return false;
        if (!super.equals(o)) return false;
        TestCard testCard = (TestCard) o;
        // questionCount is not compared because setItems always derives it from items.
        return Objects.equals(items, testCard.items);
    }

    /**
     * Gets items.
     *
     * @return the items
     */
    public List<TestItem> getItems() {
        return Collections.unmodifiableList(items);
    }

    /**
     * Gets question count.
     *
     * @return the question count
     */
    public int getQuestionCount() {
        return questionCount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), items);
    }

    /**
     * Sets items.
     *
     * @param items the items
     */
    public void setItems(List<TestItem> items) {
        this.items.clear();
        // The count is reset and rebuilt from the new items. For example, four items of which two
        // are TestItemQuestion give 2.
        questionCount = 0;
        this.items.addAll(items);
        for (TestItem item : items) {
            if (item instanceof TestItemQuestion) {
                questionCount++;
            }
        }
    }
}
