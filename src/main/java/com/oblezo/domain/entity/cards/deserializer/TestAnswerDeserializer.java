/*
 * Turns one answer JSON object into a TestAnswer, reading id, text, image and hint when present
 * and isCorrect always.
 */
package com.oblezo.domain.entity.cards.deserializer;

import com.oblezo.domain.entity.cards.common.TestAnswer;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public class TestAnswerDeserializer implements JsonDeserializer<TestAnswer> {
    @Override
    public TestAnswer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        final JsonObject jsonObject = json.getAsJsonObject();

        String guid = jsonObject.has("id") ? jsonObject.get("id").getAsString() : null;
        String text = jsonObject.has("text") ? jsonObject.get("text").getAsString() : null;
        String image = jsonObject.has("image") ? jsonObject.get("image").getAsString() : null;
        String hint = jsonObject.has("hint") ? jsonObject.get("hint").getAsString() : null;
        // isCorrect has no presence check, so an answer object without it fails here instead of
        // defaulting to false, while a missing optional field just becomes null.
        boolean isCorrect = jsonObject.get("isCorrect").getAsBoolean();

        return new TestAnswer(guid, text, image, hint, isCorrect);
    }
}
