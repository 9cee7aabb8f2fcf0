/*
 * Holds one immutable report record; as a data class it gets field-based equals, hashCode,
 * toString and copy.
 */
package app.report

/**
 * Only guid, reportKey, timestamp, isSent and version must be given; the eight String? fields
 * accept null.
 */
data class ReportObject(
    val guid: Long,
    val cardGuid: String?,
    val trainingGuid: String?,
    val taskGuid: String?,
    val postGuid: String?,
    val lessonGuid: String?,
    val stageGuid: String?,
    val trajectoryGuid: String?,
    val reportKey: String,
    val timestamp: Long,
    val isSent: Boolean,
    val specialCSV: String?,
    val version: Int
)
