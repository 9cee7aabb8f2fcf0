/*
 * Holds a card's ordered longread content blocks; Gson builds it with
 * LongreadCardSpecialDeserializer, named by the JsonAdapter annotation, instead of by reflection.
 */
package com.oblezo.domain.entity.cards.common

import com.oblezo.domain.entity.cards.LongreadCard
import com.oblezo.domain.entity.cards.deserializer.LongreadCardSpecialDeserializer
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

@JsonAdapter(LongreadCardSpecialDeserializer::class)
data class LongreadCardSpecialWrapper(
    @SerializedName(value = "blocks") val blocks: List<LongreadCard.LongreadItem>
)
