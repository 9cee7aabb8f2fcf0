/*
 * Holds a SCORM attemptId that Gson reads and writes under the key attemptId.
 */
package com.oblezo.domain.entity.reports

import com.google.gson.annotations.SerializedName

data class ReportScormSpecial(@SerializedName("attemptId") val attemptId: String)
