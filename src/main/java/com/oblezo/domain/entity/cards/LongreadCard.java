/*
 * Models a longread card as a BasicCard of type LONGREAD plus an ordered list of blocks that the
 * card owns. setItems replaces the list's contents by copying, and getItems returns a read-only
 * view, so callers can change the blocks only through setItems. Each block subclass of
 * LongreadItem fixes its own type tag in its constructor. Block equals and hashCode compare the id
 * plus the block's own fields, and card equality relies on them through the list.
 */
package com.oblezo.domain.entity.cards;

import com.oblezo.domain.entity.cards.common.AttachmentItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * A longread card holds an ordered list of text, image and file blocks.
 */
public class LongreadCard extends BasicCard implements Serializable {

    /**
     * The list is final and starts empty: only its contents change, so views returned by getItems
     * stay live and show later setItems calls.
     */
    private final List<LongreadItem> items = new ArrayList<>();

    public LongreadCard(String guid, String label, String imageUrl, String description, long timestamp,
                        int favoritesCount, int likesCount) {
        super(guid, Type.LONGREAD, label, imageUrl, description, timestamp, favoritesCount, likesCount);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LongreadCard)) return false;
        // Base-class fields are compared first, then the blocks in order, so the same blocks in a
        // different order make two cards unequal.
        if (!super.equals(o)) return false;
        return items.equals(((LongreadCard) o).items);
    }

    public List<LongreadItem> getItems() {
        return Collections.unmodifiableList(items);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), items);
    }

    /**
     * Copies the elements rather than keeping the argument, so later changes to the caller's list
     * do not reach the card.
     */
    public void setItems(List<LongreadItem> longreadItems) {
        items.clear();
        items.addAll(longreadItems);
    }

    public static abstract class LongreadItem implements Serializable {

        private final String id;
        private final Type type;

        /**
         * The constructor is package-private, so only classes in this package can subclass
         * LongreadItem.
         */
        LongreadItem(String id, Type type) {
            this.id = id;
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public Type getType() {
            return type;
        }

        public enum Type {
            TEXT, IMAGE, FILES
        }
    }

    public static class LongreadText extends LongreadItem {

        /**
         * Unlike the other block fields, text is not final. setText changes equals and hashCode,
         * so a text block altered inside a hash-based collection is no longer found there.
         */
        private String text;

        public LongreadText(String id, String text) {
            super(id, Type.TEXT);
            this.text = text;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof LongreadText)) return false;
            LongreadText that = (LongreadText) o;
            return Objects.equals(getId(), that.getId()) && Objects.equals(text, that.text);
        }

        public String getText() {
            return text;
        }

        @Override
        public int hashCode() {
            return Objects.hash(getId(), text);
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    public static class LongreadImage extends LongreadItem {

        private final String imageUrl;
        private final String description;

        public LongreadImage(String id, String imageUrl, String description) {
            super(id, Type.IMAGE);
            this.imageUrl = imageUrl;
            this.description = description;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof LongreadImage)) return false;
            LongreadImage that = (LongreadImage) o;
            return Objects.equals(getId(), that.getId()) && Objects.equals(imageUrl, that.imageUrl)
                   && Objects.equals(description, that.description);
        }

        public String getDescription() {
            return description;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        @Override
        public int hashCode() {
            return Objects.hash(getId(), imageUrl, description);
        }
    }

    public static class LongreadFiles extends LongreadItem {

        /**
         * The list is stored as passed, and getFiles returns that same list, so the caller and the
         * block share any later changes.
         */
        private final List<AttachmentItem> files;

        public LongreadFiles(String id, List<AttachmentItem> files) {
            super(id, Type.FILES);
            this.files = files;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof LongreadFiles)) return false;
            LongreadFiles that = (LongreadFiles) o;
            // List equality compares attachments in order using AttachmentItem.equals.
            return Objects.equals(getId(), that.getId()) && Objects.equals(files, that.files);
        }

        public List<AttachmentItem> getFiles() {
            return files;
        }

        @Override
        public int hashCode() {
            return Objects.hash(getId(), files);
        }
    }
}
