/*
 * Carries one integer id, compared by value as a data class.
 */
package com.oblezo.domain.entity.session

data class HeaderInfo(
    val id: Int
)
