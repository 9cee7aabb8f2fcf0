/*
 * Closed set of answer shapes a test item can record.
 */
package com.oblezo.domain.entity.cards.common

sealed class TestItemResult
