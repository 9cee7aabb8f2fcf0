/*
 * Either a current and total step pair, or Unknown when no count exists.
 */
package com.oblezo.domain.entity.cards.common

sealed class TestStepCounter {
    data class StepCounter(val currentStep: Int, val totalSteps: Int) : TestStepCounter()
    data object Unknown : TestStepCounter()
}
