/*
 * Builds a LongreadCardSpecial from its "blocks" array. Each object element becomes a BlockFiles,
 * BlockText or BlockImage according to its "type", and all other elements are skipped. No other
 * JSON keys are read here.
 */
package com.oblezo.data.api.deserialize

import com.oblezo.data.api.cardspecials.LongreadCardSpecial
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Custom Gson deserializer for [LongreadCardSpecial].
 *
 * Parses the `blocks` array and deserializes each block according to
 * its `type` field ("file", "text", or "image").
 */
class DeserializerLongreadSpecial : JsonDeserializer<LongreadCardSpecial> {

    override fun deserialize(
        json: JsonElement,
        type: Type,
        context: JsonDeserializationContext
    ): LongreadCardSpecial {
        val jsonObject = json.asJsonObject

        val blocksJson = jsonObject["blocks"]
        // If "blocks" is missing or is not an array, blocks ends up null. An empty array gives an
        // empty list instead.
        val deserializedBlocks = if (blocksJson != null && blocksJson.isJsonArray) {
            blocksJson.asJsonArray
                .mapNotNull { element ->
                    val blockJson = if (element.isJsonObject) element.asJsonObject else null
                    // Elements that are not objects, such as a bare string or number, are skipped.
                    if (blockJson == null) return@mapNotNull null

                    // Each object block needs a string "type". Unknown types return null and are
                    // dropped by mapNotNull, so [text, video, image] gives [BlockText,
                    // BlockImage].
                    when (blockJson["type"].asString) {
                        "file" -> context.deserialize<LongreadCardSpecial.BlockFiles>(
                            blockJson, LongreadCardSpecial.BlockFiles::class.java
                        )
                        "text" -> context.deserialize<LongreadCardSpecial.BlockText>(
                            blockJson, LongreadCardSpecial.BlockText::class.java
                        )
                        "image" -> context.deserialize<LongreadCardSpecial.BlockImage>(
                            blockJson, LongreadCardSpecial.BlockImage::class.java
                        )
                        else -> null
                    }
                }
        } else null

        // Only blocks is set, after construction; every other property keeps the default from
        // LongreadCardSpecial's no-argument constructor.
        return LongreadCardSpecial().apply {
            blocks = deserializedBlocks
        }
    }
}
