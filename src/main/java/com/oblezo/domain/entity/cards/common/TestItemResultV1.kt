/*
 * Result carrying one integer answer, unlike the multiselect variant's set.
 */
package com.oblezo.domain.entity.cards.common

data class TestItemResultV1(val answer: Int) : TestItemResult()
