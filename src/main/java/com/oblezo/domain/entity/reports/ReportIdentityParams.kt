/*
 * Defines the identifiers a report is tied to. All are optional except progressTimestamp, and
 * instances are built only through create, which hides the private data-class implementation.
 */
package com.oblezo.domain.entity.reports

 /**
 *  A set of params identifying tracking units: training, task, stage etc.
 *
 */

interface ReportIdentityParams {

    /**
     * Every identifier here is nullable, so a report may name any subset of the tracked units, and
     * readers must handle null for each one.
     */
    val guid: Long?
    val cardGuid: String?
    val trainingGuid: String?
    val taskGuid: String?
    val postGuid: String?
    val lessonGuid: String?
    val stageGuid: String?
    val trajectoryGuid: String?
    val progressTimestamp: Long

    /**
     * Being a data class, two instances with equal fields compare equal and share a hash code, and
     * this holds for every value create returns.
     */
    private data class ReportIdentityParamsImpl (
        override val guid: Long?,
        override val cardGuid: String?,
        override val trainingGuid: String?,
        override val taskGuid: String?,
        override val postGuid: String?,
        override val lessonGuid: String?,
        override val stageGuid: String?,
        override val trajectoryGuid: String?,
        override val progressTimestamp: Long
    ) : ReportIdentityParams

    companion object {
        /**
         * Each argument defaults to null and progressTimestamp defaults to 0, so create(taskGuid =
         * "t") yields params with only taskGuid set and a zero timestamp.
         */
        fun create(guid: Long? = null,
                   cardGuid: String? = null,
                   trainingGuid: String? = null,
                   taskGuid: String? = null,
                   postGuid: String? = null,
                   lessonGuid: String? = null,
                   stageGuid: String? = null,
                   trajectoryGuid: String? = null,
                   progressTimestamp: Long = 0): ReportIdentityParams
                    = ReportIdentityParamsImpl(guid,
                    cardGuid,
                    trainingGuid,
                    taskGuid,
                    postGuid,
                    lessonGuid,
                    stageGuid,
                    trajectoryGuid,
                    progressTimestamp
                )
    }

}
