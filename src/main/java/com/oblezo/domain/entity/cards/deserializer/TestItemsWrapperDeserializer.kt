/*
 * Turns a JSON array of test items into a TestItemsWrapper. Each element's "type" string picks the
 * concrete TestItem subclass, and the Gson context then fills that subclass's fields. A null input
 * yields an empty wrapper.
 */
package com.oblezo.domain.entity.cards.deserializer

import com.oblezo.domain.entity.cards.common.TestItem
import com.oblezo.domain.entity.cards.common.TestItemFeedback
import com.oblezo.domain.entity.cards.common.TestItemQuestion
import com.oblezo.domain.entity.cards.common.TestItemsWrapper
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

class TestItemsWrapperDeserializer : JsonDeserializer<TestItemsWrapper> {
    override fun deserialize(
        json: JsonElement?,
        type: Type?,
        context: JsonDeserializationContext
    ): TestItemsWrapper {
        return TestItemsWrapper(
            json?.asJsonArray?.map {
                val jsonObj = it.asJsonObject
                // The match is exact and case-sensitive, so only "QUESTION" and "FEEDBACK" are
                // accepted.
                when (jsonObj["type"].asString) {
                    "QUESTION" -> {
                        // Passing the concrete class makes the context read the subclass's fields
                        // while the result is still typed as TestItem.
                        context.deserialize<TestItem>(it, TestItemQuestion::class.java)
                    }
                    "FEEDBACK" -> {
                        context.deserialize<TestItem>(it, TestItemFeedback::class.java)
                    }
                    else -> {
                        // One unknown type aborts the whole array, and no partial list is
                        // returned.
                        throw JsonParseException("Unknown type --> ${jsonObj["type"].asString}")
                    }
                }
            } ?: emptyList()
        )
    }
}
