/*
 * Builds a ResponseCommentItem from a comment JSON object: author and creation time are built by
 * Gson as their nested classes, content is read as a string, and the special payload is parsed
 * into the CommentSpecial subtype chosen by the comment's type. The type string is passed on to
 * the result too, so callers can tell which subtype the special field holds.
 */
package com.oblezo.data.api.deserialize;

import com.oblezo.data.api.commentspecials.CaseCommentSpecial;
import com.oblezo.data.api.commentspecials.CommentSpecial;
import com.oblezo.data.api.commentspecials.OpenQuestionCommentSpecial;
import com.oblezo.data.api.commentspecials.SurveyCommentSpecial;
import com.oblezo.data.api.commentspecials.TestCommentSpecial;
import com.oblezo.data.api.responses.ResponseCommentItem;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public class DeserializerCommentItemResponse implements JsonDeserializer<ResponseCommentItem> {

    @Override
    public ResponseCommentItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();
        // author, content, created_at and type are all expected; a missing content or type makes
        // get return null and the getAsString call on it throw.
        ResponseCommentItem.Author author = context.deserialize(jsonObject.get("author"), ResponseCommentItem.Author.class);
        String content = jsonObject.get("content").getAsString();
        ResponseCommentItem.CreatedAt createdAt = context.deserialize(jsonObject.get("created_at"), ResponseCommentItem.CreatedAt.class);
        CommentSpecial special;
        String type = jsonObject.get("type").getAsString();
        switch (type) {
            case "survey":
                special = context.deserialize(jsonObject.get("special"), SurveyCommentSpecial.class);
                break;
            case "case":
                special = context.deserialize(jsonObject.get("special"), CaseCommentSpecial.class);
                break;
            case "test":
                special = context.deserialize(jsonObject.get("special"), TestCommentSpecial.class);
                break;
            case "open_question":
                special = context.deserialize(jsonObject.get("special"), OpenQuestionCommentSpecial.class);
                break;
            // Unlike the block deserializers, an unknown type fails the whole comment: type "poll"
            // raises IllegalArgumentException instead of yielding a null special.
            default:
                throw new IllegalArgumentException("Unknown comment type: " + type);
        }
        return new ResponseCommentItem(author, content, createdAt, special, type);
    }
}
