/*
 * Models a timeline card as a BasicCard of type TIMELINE that owns an ordered list of TimelineItem
 * entries, each holding a title, description, image URL and date as plain strings. The card keeps
 * its own list and hands out only a read-only view, so entries change only through setItems.
 * Equality and hashing combine the base card's values with the item list, compared element by
 * element in order.
 */
package com.oblezo.domain.entity.cards;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class TimelineCard extends BasicCard implements Serializable {
    /**
     * Created once and never reassigned; setItems refills it in place, so a view returned earlier
     * by getItems also shows the new items.
     */
    private final List<TimelineItem> items = new ArrayList<>();

    public TimelineCard(String guid, String title, String subtitle, String text, long duration, int questionGuideId, int cardPrefGuideId) {
        super(guid, BasicCard.Type.TIMELINE, title, subtitle, text, duration, questionGuideId, cardPrefGuideId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TimelineCard)) return false;
        if (!super.equals(o)) return false;
        TimelineCard that = (TimelineCard) o;
        return Objects.equals(items, that.items);
    }

    public List<TimelineItem> getItems() {
        return Collections.unmodifiableList(items);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), items);
    }

    /**
     * Copies the given elements instead of keeping the caller's list, so later changes to that
     * list do not reach the card; a null argument fails in addAll after the old items are already
     * cleared.
     */
    public void setItems(List<TimelineItem> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public static class TimelineItem implements Serializable {
        private final String title;
        /**
         * The only item field that can change, through setDescription, and a change also changes
         * the item's equality and hash.
         */
        private String description;
        private final String imageUrl;
        private final String date;

        public TimelineItem(String title, String description, String imageUrl, String date) {
            this.title = title;
            this.description = description;
            this.imageUrl = imageUrl;
            this.date = date;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof TimelineItem)) return false;
            TimelineItem that = (TimelineItem) o;
            return Objects.equals(title, that.title) && Objects.equals(description, that.description) && Objects.equals(imageUrl, that.imageUrl) && Objects.equals(date, that.date);
        }

        public String getDate() {
            return date;
        }

        public String getDescription() {
            return description;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public int hashCode() {
            return Objects.hash(description, date, imageUrl, title);
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
