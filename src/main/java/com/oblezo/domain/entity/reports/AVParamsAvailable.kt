package com.oblezo.domain.entity.reports

/**
 * An audio or video report with the played and the whole length.
 */
interface AVParamsAvailable {
    val elapsed: Long
    val total: Long
}
