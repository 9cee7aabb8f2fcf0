package com.oblezo.data.api.requests

import serialization.FieldName

/**
 * The start time is private, so it is set only through the constructor.
 */
data class RequestStartDuelGame(
    @FieldName("game_start")
    private val gameStartTime: Long
)
