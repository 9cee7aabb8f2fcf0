/*
 * Turns a test card JSON object into a TestCardSpecial, mapping each entry of its blocks array to
 * the top-level FeedbackBlock or QuestionBlock by the entry's type and keeping array order.
 */
package com.oblezo.data.api.deserialize;

import com.oblezo.data.api.cardspecials.Block;
import com.oblezo.data.api.cardspecials.FeedbackBlock;
import com.oblezo.data.api.cardspecials.QuestionBlock;
import com.oblezo.data.api.cardspecials.TestCardSpecial;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class DeserializerTestSpecial implements JsonDeserializer<TestCardSpecial> {

    @Override
    public TestCardSpecial deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        ArrayList<Block> blocks = new ArrayList<>();
        JsonArray blocksJsonArray = json.getAsJsonObject().get("blocks").getAsJsonArray();
        for (int i = 0; i < blocksJsonArray.size(); i++) {
            JsonObject jsonBlock = blocksJsonArray.get(i).getAsJsonObject();
            String type = jsonBlock.get("type").getAsString();
            switch (type) {
                case "feedback":
                    blocks.add(context.deserialize(jsonBlock, FeedbackBlock.class));
                    break;
                // Both text and image entries become QuestionBlock; they differ only in the type
                // field the block keeps.
                case "text":
                case "image":
                    blocks.add(context.deserialize(jsonBlock, QuestionBlock.class));
                    break;
                // Other types are skipped, so blocks typed feedback, slide, text yield a list of
                // two.
                default:
                    break;
            }
        }
        return new TestCardSpecial(blocks);
    }
}
