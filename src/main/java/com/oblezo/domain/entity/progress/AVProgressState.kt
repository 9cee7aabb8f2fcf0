package com.oblezo.domain.entity.progress

import timber.log.Timber

data class AVProgressState(private var elapsed: Long = 0,
                           private var total: Long = 0){
    fun getPercent(): Double {
        // Nothing has a length yet, so no progress can be reported
        if (total == 0L) {
            return 0.0
        }
        return try {
            // Example: elapsed 30 of total 120 gives 0.25, a fraction rather than a percent.
            elapsed.toDouble() / total
        } catch (e: Exception) {
            Timber.e(e)
            0.0
        }
    }

    fun isComplete(): Boolean {
        // Both values at zero also counts as complete.
        return total == elapsed
    }
}
