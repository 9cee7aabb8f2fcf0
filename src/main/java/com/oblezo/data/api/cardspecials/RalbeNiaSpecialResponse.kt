/*
 * CardSpecial holding two required flags, is_deleted and is_with_comments, shaped like
 * OpenQuestionCardSpecialResponse.
 */
package com.oblezo.data.api.cardspecials

import com.google.gson.annotations.SerializedName

data class RalbeNiaSpecialResponse(
    @SerializedName("is_deleted")
    val isDeleted: Boolean,
    @SerializedName("is_with_comments")
    val isWithComments: Boolean
) : CardSpecial
