/*
 * List of test blocks whose JSON form Gson reads through TestItemsWrapperDeserializer.
 */
package com.oblezo.domain.entity.cards.common

import com.oblezo.domain.entity.cards.deserializer.TestItemsWrapperDeserializer
import com.google.gson.annotations.JsonAdapter

@JsonAdapter(TestItemsWrapperDeserializer::class)
data class TestItemsWrapper(val blocks: List<TestItem>)
