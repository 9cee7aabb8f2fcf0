package com.oblezo.domain.entity.cards.common

import java.io.Serializable

/**
 * One answer of a test question; the image is a URL.
 */
data class TestAnswer(
    val id: String?,
    val text: String?,
    val image: String?,
    val hint: String?,
    val isCorrect: Boolean
) : Serializable
