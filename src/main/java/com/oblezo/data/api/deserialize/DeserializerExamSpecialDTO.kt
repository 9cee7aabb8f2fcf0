/*
 * Builds an ExamCardSpecialDTO by hand. It walks the "blocks" array, picks FeedbackBlock or
 * QuestionBlock from each block's "type" and drops the rest, then reads the exam settings, falling
 * back to defaults for keys that are absent. Each block is read through the context, so its nested
 * fields use Gson's normal mapping.
 */
package com.oblezo.data.api.deserialize

import com.oblezo.data.api.cardspecials.Block
import com.oblezo.data.api.cardspecials.ExamCardSpecialDTO
import com.oblezo.data.api.cardspecials.FeedbackBlock
import com.oblezo.data.api.cardspecials.QuestionBlock
import com.oblezo.data.api.cardspecials.TimerSpecial
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Custom Gson deserializer for [ExamCardSpecialDTO].
 *
 * Handles the polymorphic `blocks` field where each block is either
 * [FeedbackBlock] or [QuestionBlock].
 */
class DeserializerExamSpecialDTO : JsonDeserializer<ExamCardSpecialDTO> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ExamCardSpecialDTO {
        val jsonObject = json.asJsonObject

        // "blocks" and "attempts" are read without defaults, so both must be present. Each block
        // element must be an object with a string "type".
        val blocksArray = jsonObject.getAsJsonArray("blocks")
        val blocks = mutableListOf<Block>()

        for (element in blocksArray) {
            val blockObj = element.asJsonObject
            val type = blockObj["type"].asString

            // "image" and "text" both become QuestionBlock. For example, types [feedback, image,
            // video] give [FeedbackBlock, QuestionBlock]: "video" is dropped and the order is
            // kept.
            val block: Block? = when (type) {
                "feedback" -> context.deserialize<FeedbackBlock>(blockObj, FeedbackBlock::class.java)
                "image", "text" -> context.deserialize<QuestionBlock>(blockObj, QuestionBlock::class.java)
                else -> null
            }

            if (block != null) {
                blocks.add(block)
            }
        }

        // The fallbacks apply only when a key is missing; a key holding JSON null is still read
        // with asBoolean or asInt. Defaults are a fresh TimerSpecial(), limit disabled,
        // correctAnswersCount -1, questionsLimit 0 and banDisplayAnswers false.
        return ExamCardSpecialDTO(
            blocks = blocks,
            attempts = jsonObject["attempts"].asInt,
            timer = jsonObject["timer"]?.let {
                context.deserialize<TimerSpecial>(it, TimerSpecial::class.java)
            } ?: TimerSpecial(),
            correctAnswersLimitEnabled = jsonObject["limit_of_correct_answers_enabled"]?.asBoolean ?: false,
            correctAnswersCount = jsonObject["correct_answers_count"]?.asInt ?: -1,
            questionsLimit = jsonObject["questions_limit"]?.asInt ?: 0,
            banDisplayAnswers = jsonObject["ban_display_answers"]?.asBoolean ?: false
        )
    }
}
