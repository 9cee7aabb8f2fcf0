/*
 * Immutable answer option that Gson fills from JSON, holding text, an optional hint, a
 * ResponseMediaQuality image and a correctness flag; each field binds to the JSON key named in its
 * annotation.
 */
package com.oblezo.data.api.cardspecials;

import com.oblezo.data.api.responses.photobank.ResponseMediaQuality;

import com.google.gson.annotations.SerializedName;

public class Answer {

    @SerializedName("hint")
    private final String hint;
    @SerializedName("id")
    private final String id;
    @SerializedName("image")
    private final ResponseMediaQuality image;
    /**
     * Boxed Boolean, so a reply without is_correct leaves it null rather than false, and isCorrect
     * callers must check for null before unboxing.
     */
    @SerializedName("is_correct")
    private final Boolean isCorrect;
    @SerializedName("text")
    private final String text;

    public Answer(String id, String text, ResponseMediaQuality image, String hint, Boolean isCorrect) {
        this.id = id;
        this.text = text;
        this.image = image;
        this.hint = hint;
        this.isCorrect = isCorrect;
    }

    public String getHint() {
        return this.hint;
    }

    public String getId() {
        return this.id;
    }

    public ResponseMediaQuality getImage() {
        return this.image;
    }

    public String getText() {
        return this.text;
    }

    public Boolean isCorrect() {
        return this.isCorrect;
    }

}
