/*
 * Result keyed by question id, with chosen answers as string ids.
 */
package com.oblezo.domain.entity.cards.common

data class TestItemResultV2(val questionId: String, val answersIds: Set<String>) : TestItemResult()
