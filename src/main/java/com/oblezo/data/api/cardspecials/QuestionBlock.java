/*
 * Question block of a test card: an id, a type string, the question text, its answer options and
 * attached files.
 */
package com.oblezo.data.api.cardspecials;

import java.util.Collections;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class QuestionBlock implements Block {

    private final List<Answer> answers;
    private final List<FileAttachmentResponse> files;
    @SerializedName("id")
    private final String id;
    private final String question;
    private final String type;

    /**
     * Both lists are wrapped as read-only views and so must be non-null; the type field keeps the
     * JSON value, which is how text and image blocks stay distinguishable after
     * DeserializerTestSpecial maps both to this class.
     */
    public QuestionBlock(String id, String type, String question, List<Answer> answers, List<FileAttachmentResponse> files) {
        this.id = id;
        this.type = type;
        this.question = question;
        this.answers = Collections.unmodifiableList(answers);
        this.files = Collections.unmodifiableList(files);
    }

    public List<Answer> getAnswers() {
        return this.answers;
    }

    public List<FileAttachmentResponse> getFiles() {
        return this.files;
    }

    @Override
    public String getId() {
        return this.id;
    }

    public String getQuestion() {
        return this.question;
    }

    public String getType() {
        return this.type;
    }
}
