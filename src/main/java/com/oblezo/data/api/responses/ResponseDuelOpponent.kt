package com.oblezo.data.api.responses

import om.c_2

/**
 * opponent is non-nullable with no default, unlike ResponseDuelItem's fields.
 */
data class ResponseDuelOpponent(
    @c_2("data") val opponent: ResponseDuelGameItem.User
)
