/*
 * Case card content as an ordered list of blocks, each a feedback prompt, a question with answer
 * options, or an image slide with a description. Gson does not map it field by field: the
 * JsonAdapter annotation sends parsing to DeserializerCaseSpecial, which picks one of the nested
 * block classes from each entry's type and passes the finished list to the constructor.
 */
package com.oblezo.data.api.cardspecials;

import com.oblezo.data.api.deserialize.DeserializerCaseSpecial;
import com.oblezo.data.api.responses.photobank.ResponseMediaQuality;

import java.util.Collections;
import java.util.List;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

@JsonAdapter(DeserializerCaseSpecial.class)
public class CaseCardSpecial implements CardSpecial {

    private final List<Block> blocks;

    /**
     * Stores a read-only view, so getBlocks callers cannot change it, but later changes to the
     * passed list still show through; a null list makes unmodifiableList throw.
     */
    public CaseCardSpecial(List<Block> blocks) {
        this.blocks = Collections.unmodifiableList(blocks);
    }

    public List<Block> getBlocks() {
        return this.blocks;
    }

    /**
     * Separate from the top-level Answer class: this one has no id or image, and its correctness
     * getter is named getIsCorrect.
     */
    public static class Answer {

        private final String hint;
        @SerializedName("is_correct")
        private final Boolean isCorrect;
        private final String text;

        public Answer(String text, String hint, Boolean isCorrect) {
            this.text = text;
            this.hint = hint;
            this.isCorrect = isCorrect;
        }

        public String getHint() {
            return this.hint;
        }

        public Boolean getIsCorrect() {
            return this.isCorrect;
        }

        public String getText() {
            return this.text;
        }
    }

    public static class FeedbackBlock implements Block {

        private final String question;

        public FeedbackBlock(String question) {
            this.question = question;
        }

        public String getQuestion() {
            return this.question;
        }
    }

    public static class QuestionBlock implements Block {

        private final List<Answer> answers;
        private final String question;

        /**
         * Answers get the same read-only view as blocks, so the list passed in must be non-null.
         */
        public QuestionBlock(String question, List<Answer> answers) {
            this.question = question;
            this.answers = Collections.unmodifiableList(answers);
        }

        public List<Answer> getAnswers() {
            return this.answers;
        }

        public String getQuestion() {
            return this.question;
        }
    }

    public static class SlideBlock implements Block {

        private final String description;
        private final ResponseMediaQuality image;

        public SlideBlock(ResponseMediaQuality image, String description) {
            this.image = image;
            this.description = description;
        }

        public String getDescription() {
            return this.description;
        }

        public ResponseMediaQuality getImage() {
            return this.image;
        }
    }

    /**
     * Marker interface with no methods; the nested block classes share it only so they can sit in
     * one list, and readers of that list must tell them apart by their runtime class.
     */
    public interface Block {

    }
}
