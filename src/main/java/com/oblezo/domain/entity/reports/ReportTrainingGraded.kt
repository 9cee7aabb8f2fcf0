package com.oblezo.domain.entity.reports

/**
 * Like the completed training report, it hides card and post guids from identityParams.
 */
class ReportTrainingGraded(
       identityParams: ReportIdentityParams,
       version: Int,
       timestamp: Long,
       isSent: Boolean,
       override val grade: Int)
    : BasicReport(identityParams,
        "skillcup.training.graded",
        version,
        timestamp,
        isSent), Gradable{

    // Left null: a training report carries no card or post guid of its own
    override var cardGuid: String? = null
        /**
         * Nothing in this class assigns it, so it stays null for the object's life.
         */
        private set

    override var postGuid: String? = null
        private set
}
