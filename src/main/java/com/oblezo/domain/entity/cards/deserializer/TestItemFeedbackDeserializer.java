/*
 * Builds a TestItemFeedback from a block object; question is required, while a missing id leaves
 * the guid null.
 */
package com.oblezo.domain.entity.cards.deserializer;

import com.oblezo.domain.entity.cards.common.TestItemFeedback;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public class TestItemFeedbackDeserializer implements JsonDeserializer<TestItemFeedback> {
    @Override
    public TestItemFeedback deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        final JsonObject jsonObject = json.getAsJsonObject();

        // Read without a presence check, so a block lacking question fails here.
        String question = jsonObject.get("question").getAsString();
        String guid = jsonObject.has("id") ? jsonObject.get("id").getAsString() : null;

        return new TestItemFeedback(guid, question);
    }
}
