package com.oblezo.domain.entity.cards.deserializer

import com.oblezo.domain.entity.cards.LongreadCard
import com.oblezo.domain.entity.cards.common.LongreadCardSpecialWrapper
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Turns the "blocks" array into typed longread items, dropping entries it cannot type.
 */
class LongreadCardSpecialDeserializer : JsonDeserializer<LongreadCardSpecialWrapper> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): LongreadCardSpecialWrapper {
        // A missing element or missing "blocks" array yields an empty list
        val blocks = json?.asJsonObject?.getAsJsonArray("blocks") ?: JsonArray()
        return LongreadCardSpecialWrapper(
            blocks = blocks.mapNotNull { element ->
                val type = if (element.isJsonObject) {
                    // valueOf is case-sensitive, so an unknown or differently cased type name
                    // drops that element instead of failing the card.
                    try {
                        LongreadCard.LongreadItem.Type.valueOf(element.asJsonObject["type"].asString)
                    } catch (error: IllegalArgumentException) {
                        return@mapNotNull null
                    }
                } else {
                    // Non-object elements are dropped.
                    return@mapNotNull null
                }
                // The when covers every Type value, so adding a value to the enum requires a new
                // branch here. A null context yields null, and mapNotNull drops the item.
                when (type) {
                    LongreadCard.LongreadItem.Type.TEXT -> {
                        context?.deserialize<LongreadCard.LongreadItem>(
                            element,
                            LongreadCard.LongreadText::class.java
                        )
                    }
                    LongreadCard.LongreadItem.Type.IMAGE -> {
                        context?.deserialize<LongreadCard.LongreadItem>(
                            element,
                            LongreadCard.LongreadImage::class.java
                        )
                    }
                    LongreadCard.LongreadItem.Type.FILES -> {
                        context?.deserialize<LongreadCard.LongreadItem>(
                            element,
                            LongreadCard.LongreadFiles::class.java
                        )
                    }
                }
            }
        )
    }
}
