package com.oblezo.domain.entity.reports

/**
 * Hides any card or post guid passed in through identityParams.
 */
class ReportTrainingCompleted(
       identityParams: ReportIdentityParams,
       version: Int,
       timestamp: Long,
       isSent: Boolean)
    : BasicReport(identityParams,
        "skillcup.training.completed",
        version,
        timestamp,
        isSent){

    // Left null: a training report carries no card or post guid of its own
    override var cardGuid: String? = null
        /**
         * Nothing in this class assigns it, so it stays null for the object's life.
         */
        private set

    override var postGuid: String? = null
        private set

}
