package com.oblezo.data.api.cardspecials

import om.c_2

/**
 * Same two required flags, under the same keys, as OpenQuestionCardSpecialResponse.
 */
data class RalbeNiaSpecialResponse(
    @c_2("is_deleted")
    val isDeleted: Boolean,
    @c_2("is_with_comments")
    val isWithComments: Boolean
) : CardSpecial
