/*
 * Turns one card JSON object into a ResponseCardItem in two steps. It first reads the nested
 * "card" object into the body, then uses the body's type string to choose the concrete CardSpecial
 * class for the sibling "special" element. Both steps go through the Gson context, so any adapter
 * registered on the same Gson for a special class is used in place of plain field mapping. The
 * body must be read first because its type decides how "special" is parsed.
 */
package com.oblezo.data.api.deserialize

import com.oblezo.data.api.cardspecials.AudioCardSpecial
import com.oblezo.data.api.cardspecials.CardSpecial
import com.oblezo.data.api.cardspecials.CaseCardSpecial
import com.oblezo.data.api.cardspecials.ExamCardSpecialDTO
import com.oblezo.data.api.cardspecials.LongreadCardSpecial
import com.oblezo.data.api.cardspecials.OpenQuestionCardSpecialResponse
import com.oblezo.data.api.cardspecials.PrivabexCardSpecial
import com.oblezo.data.api.cardspecials.ScormCardSpecial
import com.oblezo.data.api.cardspecials.RalbeNiaSpecialResponse
import com.oblezo.data.api.cardspecials.TestCardSpecial
import com.oblezo.data.api.cardspecials.TimelineCardSpecial
import com.oblezo.data.api.cardspecials.VideoCardSpecial
import com.oblezo.data.api.responses.ResponseCardItem
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

/**
 * Custom Gson deserializer for [ResponseCardItem].
 *
 * Handles the polymorphic card structure where the `special` field
 * depends on the `card.type` discriminator.
 */
class DeserializerCardItemResponse : JsonDeserializer<ResponseCardItem> {

    /**
     * Expects json to be a JSON object holding a "card" object; "special" is optional.
     */
    override fun deserialize(
        json: JsonElement, typeOfT: Type, context: JsonDeserializationContext
    ): ResponseCardItem {
        val jsonObject = json.asJsonObject

        // Deserialize the card body first
        val cardBody = context.deserialize<ResponseCardItem.Body>(
            jsonObject.getAsJsonObject("card"), ResponseCardItem.Body::class.java
        )

        // A card without a type aborts the whole item with JsonParseException, not just its
        // special. For example, {"card":{"type":"audio"},"special":{...}} reaches the "audio"
        // branch and yields an AudioCardSpecial.
        val type = cardBody.type
            ?: throw JsonParseException("No type!")
        // A missing or JSON-null `special` gives a null or JsonNull element, which the context
        // turns into a null special.
        val specialElement = jsonObject.get("special")

        // The match is exact and case-sensitive. "photo" and any unlisted type, such as "Video" or
        // "quiz", give a null special, and whatever "special" holds is ignored. The item is still
        // returned with its body.
        val special: CardSpecial? = when (type) {
            "video" -> context.deserialize<VideoCardSpecial>(specialElement, VideoCardSpecial::class.java)
            "audio" -> context.deserialize<AudioCardSpecial>(specialElement, AudioCardSpecial::class.java)
            "photo" -> null
            "survey" -> context.deserialize<RalbeNiaSpecialResponse>(specialElement, RalbeNiaSpecialResponse::class.java)
            "photomark" -> context.deserialize<PrivabexCardSpecial>(specialElement, PrivabexCardSpecial::class.java)
            "openquestion" -> context.deserialize<OpenQuestionCardSpecialResponse>(specialElement, OpenQuestionCardSpecialResponse::class.java)
            "test" -> context.deserialize<TestCardSpecial>(specialElement, TestCardSpecial::class.java)
            "exam" -> context.deserialize<ExamCardSpecialDTO>(specialElement, ExamCardSpecialDTO::class.java)
            "timeline" -> context.deserialize<TimelineCardSpecial>(specialElement, TimelineCardSpecial::class.java)
            "case" -> context.deserialize<CaseCardSpecial>(specialElement, CaseCardSpecial::class.java)
            "scorm" -> context.deserialize<ScormCardSpecial>(specialElement, ScormCardSpecial::class.java)
            "longread" -> context.deserialize<LongreadCardSpecial>(specialElement, LongreadCardSpecial::class.java)
            else -> null
        }

        return ResponseCardItem(card = cardBody, special = special)
    }

    companion object
}
