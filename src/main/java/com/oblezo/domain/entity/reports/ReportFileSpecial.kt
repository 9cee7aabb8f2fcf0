/*
 * Gson payload carrying a single file id under the fileId key.
 */
package com.oblezo.domain.entity.reports

import com.google.gson.annotations.SerializedName

data class ReportFileSpecial(
    @SerializedName("fileId")
    val fileId: String
)
