/*
 * Feedback block of a test card holding an id and a question prompt; getId implements the id
 * accessor of the Block type under which DeserializerTestSpecial collects it.
 */
package com.oblezo.data.api.cardspecials;

import com.google.gson.annotations.SerializedName;

public class FeedbackBlock implements Block {

    @SerializedName("id")
    private final String id;
    private final String question;

    public FeedbackBlock(String id, String question) {
        this.id = id;
        this.question = question;
    }

    @Override
    public String getId() {
        return this.id;
    }

    public String getQuestion() {
        return this.question;
    }
}
