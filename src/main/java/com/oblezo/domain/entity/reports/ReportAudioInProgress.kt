/*
 * Report for the audio in-progress event key, carrying the elapsed and total values required by
 * AVParamsAvailable.
 */
package com.oblezo.domain.entity.reports

class ReportAudioInProgress(
    identityParams: ReportIdentityParams,
    version: Int,
    timestamp: Long,
    isSent: Boolean,
    override val elapsed: Long,
    override val total: Long,
) : BasicReport(identityParams, "skillcup.audio.in_progress", version, timestamp, isSent), AVParamsAvailable
