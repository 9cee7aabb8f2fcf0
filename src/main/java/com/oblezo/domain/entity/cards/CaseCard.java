/*
 * Card of type CASE that holds an ordered list of case items and a flag for whether feedback is
 * required. There are three kinds of item: slides, questions with answers, and feedback prompts,
 * and each is a CaseItem subclass whose constructor fixes its CaseItemType. setItems copies the
 * given items into the card's own list, getItems returns a read-only view of it, and
 * getLastQuestion picks the final question out of that list. equals runs BasicCard.equals first
 * and then compares the flag and the items, relying on each item class's own equals.
 */
package com.oblezo.domain.entity.cards;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class CaseCard extends BasicCard implements Serializable {

    private final List<CaseItem> items = new ArrayList<>();

    /**
     * False until setRequiredFeedBack is called.
     */
    private boolean requiredFeedBack = false;

    public CaseCard(String guid, String label, String imageUrl, String description, long timestamp,
                    int favoritesCount, int likesCount) {
        super(guid, Type.CASE, label, imageUrl, description, timestamp, favoritesCount, likesCount);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CaseCard)) return false;
        if (!super.equals(o)) return false;
        CaseCard caseCard = (CaseCard) o;
        return requiredFeedBack == caseCard.requiredFeedBack &&
               items.equals(caseCard.items);
    }

    public List<CaseItem> getItems() {
        return Collections.unmodifiableList(items);
    }

    /**
     * Scans the whole list and overwrites the result at each question, so the last one wins.
     * Example: [slide, question A, feedback, question B] gives B, and a list with no questions
     * gives null.
     */
    public CaseItemQuestion getLastQuestion() {
        CaseItemQuestion cardQuestion = null;
        for (CaseItem item : items) {
            if (item instanceof CaseItemQuestion) {
                cardQuestion = (CaseItemQuestion) item;
            }
        }
        return cardQuestion;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), items, requiredFeedBack);
    }

    public boolean isRequiredFeedBack() {
        return requiredFeedBack;
    }

    /**
     * Clearing before copying leaves the card holding exactly the given items, in their order.
     */
    public void setItems(List<CaseItem> caseItems) {
        items.clear();
        items.addAll(caseItems);
    }

    public void setRequiredFeedBack(boolean requiredFeedBack) {
        this.requiredFeedBack = requiredFeedBack;
    }

    public enum CaseItemType {
        SLIDE, QUESTION, FEEDBACK
    }

    public static abstract class CaseItem implements Serializable {

        private final CaseItemType type;

        /**
         * Package-private, so only subclasses in this package can set the item kind.
         */
        CaseItem(CaseItemType type) {
            this.type = type;
        }

        public CaseItemType getType() {
            return type;
        }
    }

    /**
     * One answer choice of a question: its text, an optional hint, whether it is correct, and its
     * position.
     */
    public static class CaseAnswer implements Serializable {

        private final String text;
        private final String hint;

        private final boolean isCorrect;
        private final int position;

        public CaseAnswer(String text, String hint, boolean isCorrect, int position) {
            this.text = text;
            this.hint = hint;
            this.isCorrect = isCorrect;
            this.position = position;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof CaseAnswer)) return false;
            CaseAnswer that = (CaseAnswer) o;
            // text must be non-null. position is boxed on both sides, which compares the same as
            // ==.
            return isCorrect == that.isCorrect &&
                   text.equals(that.text) &&
                   Objects.equals(hint, that.hint) &&
                   Integer.valueOf(position).equals(that.position);
        }

        public String getHint() {
            return hint;
        }

        public int getPosition() {
            return position;
        }

        public String getText() {
            return text;
        }

        @Override
        public int hashCode() {
            return Objects.hash(text, hint, isCorrect, position);
        }

        public boolean isCorrect() {
            return isCorrect;
        }
    }

    public static class CaseItemFeedback extends CaseItem implements Serializable {

        private final String question;

        public CaseItemFeedback(String question) {
            super(CaseItemType.FEEDBACK);
            this.question = question;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof CaseItemFeedback)) return false;
            CaseItemFeedback that = (CaseItemFeedback) o;
            // question must be non-null here. Items of different kinds never compare equal because
            // of the instanceof check.
            return question.equals(that.question);
        }

        public String getQuestion() {
            return question;
        }

        @Override
        public int hashCode() {
            return Objects.hash(question);
        }
    }

    public static class CaseItemQuestion extends CaseItem implements Serializable {

        private final String question;
        private final List<CaseAnswer> answers;

        public CaseItemQuestion(String question, List<CaseAnswer> answers) {
            super(CaseItemType.QUESTION);
            this.question = question;
            // Stores and later returns the answers list as given, without copying, so changes the
            // caller makes show through getAnswers.
            this.answers = answers;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof CaseItemQuestion)) return false;
            CaseItemQuestion that = (CaseItemQuestion) o;
            // Unlike the feedback item, both fields may be null here.
            return Objects.equals(question, that.question) &&
                   Objects.equals(answers, that.answers);
        }

        public List<CaseAnswer> getAnswers() {
            return answers;
        }

        public String getQuestion() {
            return question;
        }

        @Override
        public int hashCode() {
            return Objects.hash(question, answers);
        }
    }

    public static class CaseItemSlide extends CaseItem implements Serializable {

        private final String image;
        /**
         * The only mutable item field. Changing text changes hashCode, so a slide should not be
         * modified while it sits in a hash-based collection.
         */
        private String text;

        public CaseItemSlide(String image, String text) {
            super(CaseItemType.SLIDE);
            this.image = image;
            this.text = text;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof CaseItemSlide)) return false;
            CaseItemSlide that = (CaseItemSlide) o;
            return Objects.equals(image, that.image) &&
                   Objects.equals(text, that.text);
        }

        public String getImage() {
            return image;
        }

        public String getText() {
            return text;
        }

        @Override
        public int hashCode() {
            return Objects.hash(image, text);
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
