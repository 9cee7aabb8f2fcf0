/*
 * Holds a nullable TestItem list read from "questions", with Gson directed to
 * ExamCardSpecialDeserializer through the JsonAdapter annotation.
 */
package com.oblezo.domain.entity.cards.exam

import com.oblezo.domain.entity.cards.common.TestItem
import com.oblezo.domain.entity.cards.deserializer.ExamCardSpecialDeserializer
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

@JsonAdapter(ExamCardSpecialDeserializer::class)
data class ExamCardQuestionsEntityHolder(
    @SerializedName("questions")
    val questions: List<TestItem>?
)
