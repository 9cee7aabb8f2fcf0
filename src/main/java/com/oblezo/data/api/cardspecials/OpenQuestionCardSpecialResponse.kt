package com.oblezo.data.api.cardspecials

import om.c_2

/**
 * Both flags are required non-null Booleans with no defaults, matching RalbeNiaSpecialResponse.
 */
data class OpenQuestionCardSpecialResponse(
    @c_2("is_deleted")
    val isDeleted: Boolean,
    @c_2("is_with_comments")
    val isWithComments: Boolean
) : CardSpecial
