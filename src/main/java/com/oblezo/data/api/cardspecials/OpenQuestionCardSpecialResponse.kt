package com.oblezo.data.api.cardspecials

import com.google.gson.annotations.SerializedName

/**
 * Both flags are required non-null Booleans with no defaults, matching RalbeNiaSpecialResponse.
 */
data class OpenQuestionCardSpecialResponse(
    @SerializedName("is_deleted")
    val isDeleted: Boolean,
    @SerializedName("is_with_comments")
    val isWithComments: Boolean
) : CardSpecial
