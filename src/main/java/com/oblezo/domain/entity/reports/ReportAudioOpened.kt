/*
 * Report for the audio-opened event key, with no data beyond BasicReport.
 */
package com.oblezo.domain.entity.reports

class ReportAudioOpened(
    identityParams: ReportIdentityParams,
    version: Int,
    timestamp: Long,
    isSent: Boolean,
) : BasicReport(identityParams, "skillcup.audio.opened", version, timestamp, isSent)
