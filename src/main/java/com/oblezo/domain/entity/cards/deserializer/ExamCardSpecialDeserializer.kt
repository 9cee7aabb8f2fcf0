/*
 * Turns one JSON object into an ExamCardSpecialWrapper by hand rather than by reflection. It reads
 * each scalar key straight from the object and hands only the nested "blocks" value back to the
 * Gson context. Keys mix camelCase and snake_case, so each one is named explicitly.
 */
package com.oblezo.domain.entity.cards.deserializer

import com.oblezo.domain.entity.cards.common.ExamCardSpecialWrapper
import com.oblezo.domain.entity.cards.common.TestItemsWrapper
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Missing keys fall back to defaults. JSON names differ from property names: "blocks" feeds
 * items.
 */
class ExamCardSpecialDeserializer : JsonDeserializer<ExamCardSpecialWrapper> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ExamCardSpecialWrapper {
        val jsonObj = json.asJsonObject

        // The Gson context resolves "blocks" with whatever adapter it holds for TestItemsWrapper,
        // and the resulting list becomes items.
        val blocksWrapper = context.deserialize<TestItemsWrapper>(jsonObj["blocks"], TestItemsWrapper::class.java)

        // correct_answers_count falls back to -1 while the other numeric keys fall back to 0, so a
        // missing count reads as -1, not as zero correct answers.
        return ExamCardSpecialWrapper(
             attempts = jsonObj["attempts"]?.asInt ?: 0,
             hasTimer = jsonObj["hasTimer"]?.asBoolean ?: false,
             timerSeconds = jsonObj["timerSeconds"]?.asLong ?: 0,
             items = blocksWrapper.blocks,
             correctAnswersCount = jsonObj["correct_answers_count"]?.asInt?: -1,
             questionsLimit = jsonObj["questions_limit"]?.asInt?: 0,
             banDisplayAnswers = jsonObj["ban_display_answers"]?.asBoolean?: false
         )
    }
}
