/*
 * Turns a case card JSON object into a CaseCardSpecial by walking its blocks array and letting
 * Gson build each entry as the nested block class its type names, keeping the array's order.
 */
package com.oblezo.data.api.deserialize;

import com.oblezo.data.api.cardspecials.CaseCardSpecial;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class DeserializerCaseSpecial implements JsonDeserializer<CaseCardSpecial> {

    @Override
    public CaseCardSpecial deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        ArrayList<CaseCardSpecial.Block> blocks = new ArrayList<>();
        // Expects a blocks array; if the key is absent, get returns null and the call on it
        // throws.
        JsonArray blocksJsonArray = json.getAsJsonObject().get("blocks").getAsJsonArray();
        for (int i = 0; i < blocksJsonArray.size(); i++) {
            JsonObject jsonBlock = blocksJsonArray.get(i).getAsJsonObject();
            String type = jsonBlock.get("type").getAsString();
            switch (type) {
                case "feedback":
                    blocks.add(context.deserialize(jsonBlock, CaseCardSpecial.FeedbackBlock.class));
                    break;
                case "text":
                    blocks.add(context.deserialize(jsonBlock, CaseCardSpecial.QuestionBlock.class));
                    break;
                case "slide":
                    blocks.add(context.deserialize(jsonBlock, CaseCardSpecial.SlideBlock.class));
                    break;
                // Unknown types are dropped silently, so an entry with type "quiz" is just missing
                // from the result instead of failing the whole card.
                default:
                    break;
            }
        }
        return new CaseCardSpecial(blocks);
    }
}
