/*
 * Report for the audio-completed event key, carrying the elapsed and total values for
 * AVParamsAvailable.
 */
package com.oblezo.domain.entity.reports

class ReportAudioCompleted(
    identityParams: ReportIdentityParams,
    version: Int,
    timestamp: Long,
    isSent: Boolean,
    override val elapsed: Long,
    override val total: Long
) : BasicReport(identityParams, "skillcup.audio.completed", version, timestamp, isSent), AVParamsAvailable
