/*
 * Pairs a verification code id with its send interval value.
 */
package com.oblezo.domain.entity.auth

data class VerificationCode(
    val codeId: String,
    val sendInterval: Int,
)
