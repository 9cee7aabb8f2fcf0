/*
 * Parses a test card's blocks array into TestItem objects, choosing the concrete class from each
 * block's type field and handing the block back to Gson, which applies that class's own adapter.
 * The result is a TestCardSpecialWrapper whose list keeps the JSON order.
 */
package com.oblezo.domain.entity.cards.deserializer;

import com.oblezo.domain.entity.cards.common.TestCardSpecialWrapper;
import com.oblezo.domain.entity.cards.common.TestItem;
import com.oblezo.domain.entity.cards.common.TestItemFeedback;
import com.oblezo.domain.entity.cards.common.TestItemQuestion;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TestCardSpecialWrapperDeserializer implements JsonDeserializer<TestCardSpecialWrapper> {
    public static final String TAG = TestCardSpecialWrapperDeserializer.class.getCanonicalName();

    @Override
    public TestCardSpecialWrapper deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject wrapperJsonObj = json.getAsJsonObject();
        // The blocks array is required; the loop below reads it without a null check.
        JsonArray blocksJsonArray = wrapperJsonObj.getAsJsonArray("blocks");

        List<TestItem> blocks = new ArrayList<>();

        // A block whose type is anything other than exactly QUESTION or FEEDBACK aborts the whole
        // parse with a JsonParseException, so no partial list is returned.
        for (int i = 0; i < blocksJsonArray.size(); i++) {
            JsonObject blockObj = blocksJsonArray.get(i).getAsJsonObject();
            String testItemType = blockObj.getAsJsonPrimitive("type").getAsString();

            switch (testItemType) {
                case "QUESTION":
                    blocks.add(context.deserialize(blockObj, TestItemQuestion.class));
                    break;
                case "FEEDBACK":
                    blocks.add(context.deserialize(blockObj, TestItemFeedback.class));
                    break;
                default:
                    throw new JsonParseException("Unknown type --> " + testItemType);
            }
        }

        TestCardSpecialWrapper wrapper = new TestCardSpecialWrapper();
        wrapper.blocks = blocks;
        return wrapper;
    }
}
