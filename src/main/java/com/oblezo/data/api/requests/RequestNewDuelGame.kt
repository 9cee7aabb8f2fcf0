package com.oblezo.data.api.requests

import serialization.FieldName

/**
 * The opponent is private, so it is fixed at construction and not read from outside.
 */
data class RequestNewDuelGame(
    @FieldName("opponent")
    private val opponent: String
)
