/*
 * Builds a TestItemQuestion from a block object, deserializing each answer and file through Gson
 * so their own adapters apply, then mapping the questionType string to the enum. The constructor
 * then derives the correct-answer count from the parsed answers.
 */
package com.oblezo.domain.entity.cards.deserializer;

import com.oblezo.domain.entity.cards.common.AttachmentItem;
import com.oblezo.domain.entity.cards.common.TestAnswer;
import com.oblezo.domain.entity.cards.common.TestItemQuestion;
import com.oblezo.domain.entity.cards.common.TestItemQuestionType;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TestItemQuestionDeserializer implements JsonDeserializer<TestItemQuestion> {
    @Override
    public TestItemQuestion deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        final JsonObject jsonObject = json.getAsJsonObject();

        // answers is required and is not null-checked; an empty array gives a question with no
        // correct answers.
        JsonArray answersJsonArray = jsonObject.getAsJsonArray("answers");
        List<TestAnswer> answers = new ArrayList<>();

        for (JsonElement element : answersJsonArray) {
            answers.add(context.deserialize(element, TestAnswer.class));
        }

        // files is optional: when it is absent the question still gets an empty list, not null.
        List<AttachmentItem> files = new ArrayList<>();
        if (jsonObject.has("files")) {
            JsonArray filesJsonArray = jsonObject.getAsJsonArray("files");
            for (JsonElement element : filesJsonArray) {
                files.add(context.deserialize(element, AttachmentItem.class));
            }
        }

        // Unlike the other id readers, this also treats an explicit JSON null id as absent.
        String guid = jsonObject.has("id") && !jsonObject.get("id").isJsonNull() ? jsonObject.get("id").getAsString() : null;
        String question = jsonObject.get("question").getAsString();
        String questionTypeStr = jsonObject.get("questionType").getAsString();
        TestItemQuestionType questionType;

        // Only TEXT and IMAGE are accepted, matched case-sensitively; any other value fails the
        // parse.
        switch (questionTypeStr) {
            case "TEXT":
                questionType = TestItemQuestionType.TEXT;
                break;
            case "IMAGE":
                questionType = TestItemQuestionType.IMAGE;
                break;
            default:
                throw new JsonParseException("The type " + questionTypeStr + " isn't implemented!");
        }

        return new TestItemQuestion(guid, questionType, question, answers, files);
    }
}
