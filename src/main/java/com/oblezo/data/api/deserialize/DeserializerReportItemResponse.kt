package com.oblezo.data.api.deserialize

import com.oblezo.data.api.responses.ResponseReportItem
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/**
 * Custom Gson deserializer for [ResponseReportItem].
 *
 * Handles the `body` field which can be either JSON null, a primitive, or a JSON object.
 */
class DeserializerReportItemResponse : JsonDeserializer<ResponseReportItem> {

    /**
     * Extracts the `body` field as a JsonObject or null.
     *
     * The body may be:
     * - A JSON object `{...}`
     * - A primitive string (which we silently discard)
     * - JsonNull
     *
     * @param bodyElement The raw `body` JsonElement from the parent JSON
     * @return A JsonObject if body is a JSON object, null otherwise
     */
    private fun extractBody(bodyElement: JsonElement): JsonObject? {
        return try {
            when {
                bodyElement.isJsonNull -> null
                // Only an object body is kept. Strings and other primitives become null.
                bodyElement.isJsonObject -> bodyElement.asJsonObject
                else -> null // String or primitive — discard
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ResponseReportItem {
        val jsonObject = json.asJsonObject

        // Treats an absent key and JSON null alike, so optional ids become Kotlin null instead of
        // throwing on asString.
        fun getSafe(element: JsonElement?): JsonElement? {
            return if (element == null || element.isJsonNull) null else element
        }

        val cardId = getSafe(jsonObject["card_id"])
        val trainingId = getSafe(jsonObject["training_id"])
        val taskId = getSafe(jsonObject["task_id"])
        val postId = getSafe(jsonObject["post_id"])
        val trajectoryLessonId = getSafe(jsonObject["trajectory_lesson_id"])
        val trajectoryStageId = getSafe(jsonObject["trajectory_stage_id"])
        val trajectoryId = getSafe(jsonObject["trajectory_id"])
        // `body` skips getSafe because extractBody handles JSON null itself. A missing `body` key
        // still throws at the `!!` below.
        val bodyElement = jsonObject["body"]
        val percentage = getSafe(jsonObject["percentage"])
        val completed = getSafe(jsonObject["completed"])
        val total = getSafe(jsonObject["total"])

        // version, namespace, event and timestamp are required. The timestamp arrives in seconds
        // and is stored in milliseconds, so 90 becomes 90000.
        return ResponseReportItem(
            version = jsonObject["version"].asInt,
            namespace = jsonObject["namespace"].asString,
            cardId = cardId?.asString,
            trainingId = trainingId?.asString,
            taskId = taskId?.asString,
            postId = postId?.asString,
            lessonId = trajectoryLessonId?.asString,
            stageId = trajectoryStageId?.asString,
            trajectoryId = trajectoryId?.asString,
            event = jsonObject["event"].asString,
            timestamp = TimeUnit.SECONDS.toMillis(jsonObject["timestamp"].asLong),
            percentage = percentage?.asInt,
            body = extractBody(bodyElement!!),
            completed = completed?.asInt,
            total = total?.asInt
        )
    }
}
