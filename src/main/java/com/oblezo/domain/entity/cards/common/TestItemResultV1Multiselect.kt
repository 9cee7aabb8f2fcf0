/*
 * Result holding several integer answers; a Set drops duplicate selections.
 */
package com.oblezo.domain.entity.cards.common

data class TestItemResultV1Multiselect(val answers: Set<Int>) : TestItemResult()
