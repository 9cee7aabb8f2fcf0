/*
 * Builds report objects for learning-content events (audio, video, exams, tests, surveys,
 * trajectories and more) through the ReportFactory interface, stamping each with a format version.
 * Every create method returns the matching BasicReport subclass, built from its arguments plus a
 * constant version. The class holds no state, so calls are independent and may happen in any
 * order. Most reports get version 1; exam-completed reports get version 2, and test-completed
 * reports take their version from the caller, restricted to 1 or 2. A key-based entry point maps
 * one known attempt-termination key to a freshly timed exam-completed report and returns null for
 * any other key.
 */
package com.oblezo.domain.entity.reports.factory

import com.oblezo.domain.entity.reports.BasicReport
import com.oblezo.domain.entity.reports.ReportAudioCompleted
import com.oblezo.domain.entity.reports.ReportAudioInProgress
import com.oblezo.domain.entity.reports.ReportAudioOpened
import com.oblezo.domain.entity.reports.ReportCaseCompleted
import com.oblezo.domain.entity.reports.ReportCaseOpened
import com.oblezo.domain.entity.reports.ReportExamCompleted
import com.oblezo.domain.entity.reports.ReportExamOpened
import com.oblezo.domain.entity.reports.ReportExamSpecial
import com.oblezo.domain.entity.reports.ReportExamStarted
import com.oblezo.domain.entity.reports.ReportFileDownloaded
import com.oblezo.domain.entity.reports.ReportFileTouched
import com.oblezo.domain.entity.reports.ReportIdentityParams
import com.oblezo.domain.entity.reports.ReportLongreadCompleted
import com.oblezo.domain.entity.reports.ReportLongreadInProgress
import com.oblezo.domain.entity.reports.ReportLongreadOpened
import com.oblezo.domain.entity.reports.ReportOpenQuestionCompleted
import com.oblezo.domain.entity.reports.ReportOpenQuestionOpened
import com.oblezo.domain.entity.reports.ReportPhotoCompleted
import com.oblezo.domain.entity.reports.ReportPhotoOpened
import com.oblezo.domain.entity.reports.ReportPhotomarkCompleted
import com.oblezo.domain.entity.reports.ReportPhotomarkInProgress
import com.oblezo.domain.entity.reports.ReportPhotomarkOpened
import com.oblezo.domain.entity.reports.ReportScormCompleted
import com.oblezo.domain.entity.reports.ReportScormInProgress
import com.oblezo.domain.entity.reports.ReportScormOpened
import com.oblezo.domain.entity.reports.ReportSurveyCompleted
import com.oblezo.domain.entity.reports.ReportSurveyGraded
import com.oblezo.domain.entity.reports.ReportSurveyOpened
import com.oblezo.domain.entity.reports.ReportTestCompleted
import com.oblezo.domain.entity.reports.ReportTestOpened
import com.oblezo.domain.entity.reports.ReportTimelineCompleted
import com.oblezo.domain.entity.reports.ReportTimelineInProgress
import com.oblezo.domain.entity.reports.ReportTimelineOpened
import com.oblezo.domain.entity.reports.ReportTrainingCompleted
import com.oblezo.domain.entity.reports.ReportTrainingGraded
import com.oblezo.domain.entity.reports.ReportTrainingOpened
import com.oblezo.domain.entity.reports.ReportTrajectoryCompleted
import com.oblezo.domain.entity.reports.ReportTrajectoryGraded
import com.oblezo.domain.entity.reports.ReportTrajectoryLessonCompleted
import com.oblezo.domain.entity.reports.ReportTrajectoryLessonOpened
import com.oblezo.domain.entity.reports.ReportTrajectoryOpened
import com.oblezo.domain.entity.reports.ReportTrajectoryStageCompleted
import com.oblezo.domain.entity.reports.ReportTrajectoryStageOpened
import com.oblezo.domain.entity.reports.ReportVideoCompleted
import com.oblezo.domain.entity.reports.ReportVideoInProgress
import com.oblezo.domain.entity.reports.ReportVideoOpened

/**
 * Has no fields. Each call's result depends only on its arguments and the companion constants,
 * except the termination method, which reads the system clock.
 */
class ReportFactoryImpl : ReportFactory {

    /**
     * Audio completed and in-progress take identical arguments and differ only in the report class
     * chosen. Position and duration are passed through unchecked, so nothing here enforces
     * position ≤ duration or non-negative values.
     */
    override fun createAudioCompleted(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean,
        position: Long,
        duration: Long
    ): BasicReport = ReportAudioCompleted(
        identityParams, DEFAULT_REPORT_VERSION, date, isSynced, position, duration
    )

    override fun createAudioInProgress(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean,
        position: Long,
        duration: Long
    ): BasicReport = ReportAudioInProgress(
        identityParams, DEFAULT_REPORT_VERSION, date, isSynced, position, duration
    )

    /**
     * Opened reports carry only identity, version, date and the sync flag, with no progress data.
     */
    override fun createAudioOpened(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean
    ): BasicReport = ReportAudioOpened(
        identityParams, DEFAULT_REPORT_VERSION, date, isSynced
    )

    /**
     * The answers array is handed to the report as given. An empty array is accepted.
     */
    override fun createCaseCompleted(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean,
        answers: IntArray
    ): BasicReport = ReportCaseCompleted(
        identityParams, DEFAULT_REPORT_VERSION, date, isSynced, answers
    )

    override fun createCaseOpened(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean
    ): BasicReport = ReportCaseOpened(
        identityParams, DEFAULT_REPORT_VERSION, date, isSynced
    )

    /**
     * Only this method and createTestCompleted stamp a version other than DEFAULT_REPORT_VERSION.
     * Here it is DEFAULT_EXAM_VERSION (2). The caller's isFullCompleteNeeded is stored under the
     * report's isStopLesson parameter. attemptId may be null.
     * createAttemptTerminationReportForKeyOrNull also builds its report through this method, so
     * changes here affect both paths.
     */
    override fun createExamCompleted(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean,
        answers: List<ReportExamSpecial.ReportExamAnswer>,
        isFullCompleteNeeded: Boolean,
        attemptId: String?
    ): BasicReport = ReportExamCompleted(
        identityParams,
        DEFAULT_EXAM_VERSION,
        date,
        isSynced,
        answers,
        isStopLesson = isFullCompleteNeeded,
        attemptId = attemptId
    )

    /**
     * Unlike exam completion, the opened report is stamped with version 1. attemptId is nullable
     * and passed through as is.
     */
    override fun createExamOpened(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean,
        attemptId: String?
    ): BasicReport = ReportExamOpened(
        identityParams, DEFAULT_REPORT_VERSION, date, isSynced, attemptId
    )

    /**
     * Parameter order is attemptId then isFullCompleteNeeded, which is the reverse of
     * createExamCompleted. The values are forwarded positionally in that same order, so reordering
     * either list must be mirrored in the constructor call.
     */
    override fun createExamStarted(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean,
        attemptId: String?,
        isFullCompleteNeeded: Boolean
    ): BasicReport = ReportExamStarted(
        identityParams,
        DEFAULT_REPORT_VERSION,
        date,
        isSynced,
        attemptId,
        isFullCompleteNeeded
    )

    /**
     * fileId is forwarded without any check, so an empty id reaches the report unchanged.
     */
    override fun createFileDownloaded(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean,
        fileId: String
    ): BasicReport = ReportFileDownloaded(
        identityParams,
        DEFAULT_REPORT_VERSION,
        date,
        isSynced,
        fileId
    )

    override fun createFileTouched(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean,
        fileId: String
    ): BasicReport = ReportFileTouched(
        identityParams,
        DEFAULT_REPORT_VERSION,
        date,
        isSynced,
        fileId
    )

    /**
     * Lesson events are represented by the trajectory lesson report classes; createLessonOpened
     * does the same for openings.
     */
    override fun createLessonCompleted(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean
    ): BasicReport = ReportTrajectoryLessonCompleted(
        identityParams,
        DEFAULT_REPORT_VERSION,
        date,
        isSynced
    )

    override fun createLessonOpened(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean
    ): BasicReport = ReportTrajectoryLessonOpened(
        identityParams,
        DEFAULT_REPORT_VERSION,
        date,
        isSynced
    )

    /**
     * coerceIn clamps progress to the range 0 to 1. For example, 1.25 becomes 1.0, -0.1 becomes
     * 0.0 and 0.4 stays 0.4. A NaN passes through, because both of coerceIn's comparisons are
     * false for it.
     */
    override fun createLongreadCompleted(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean,
        progress: Float
    ): BasicReport = ReportLongreadCompleted(
        identityParams,
        DEFAULT_REPORT_VERSION,
        date,
        isSynced,
        progress.coerceIn(0.0f, 1.0f)
    )

    /**
     * Applies the same clamp as createLongreadCompleted, so in-progress and completed longread
     * reports share one progress range.
     */
    override fun createLongreadInProgress(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean,
        progress: Float
    ): BasicReport = ReportLongreadInProgress(
        identityParams,
        DEFAULT_REPORT_VERSION,
        date,
        isSynced,
        progress.coerceIn(0.0f, 1.0f)
    )

    override fun createLongreadOpened(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean
    ): BasicReport = ReportLongreadOpened(
        identityParams,
        DEFAULT_REPORT_VERSION,
        date,
        isSynced
    )

    /**
     * The comment text is forwarded unchanged, and the type permits an empty string.
     */
    override fun createOpenQuestionCompleted(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean,
        comment: String
    ): BasicReport = ReportOpenQuestionCompleted(
        identityParams,
        DEFAULT_REPORT_VERSION,
        date,
        isSynced,
        comment
    )

    override fun createOpenQuestionOpened(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean
    ): BasicReport = ReportOpenQuestionOpened(
        identityParams,
        DEFAULT_REPORT_VERSION,
        date,
        isSynced
    )

    override fun createPhotoCompleted(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean
    ): BasicReport = ReportPhotoCompleted(
        identityParams,
        DEFAULT_REPORT_VERSION,
        date,
        isSynced
    )

    override fun createPhotoOpened(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean
    ): BasicReport = ReportPhotoOpened(
        identityParams,
        DEFAULT_REPORT_VERSION,
        date,
        isSynced
    )

    /**
     * The indices array is stored as given. Photomark completed and in-progress differ only in the
     * report class.
     */
    override fun createPhotomarkCompleted(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean,
        indices: IntArray
    ): BasicReport = ReportPhotomarkCompleted(
        identityParams,
        DEFAULT_REPORT_VERSION,
        date,
        isSynced,
        indices
    )

    override fun createPhotomarkInProgress(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean,
        indices: IntArray
    ): BasicReport = ReportPhotomarkInProgress(
        identityParams,
        DEFAULT_REPORT_VERSION,
        date,
        isSynced,
        indices
    )

    override fun createPhotomarkOpened(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean
    ): BasicReport = ReportPhotomarkOpened(
        identityParams,
        DEFAULT_REPORT_VERSION,
        date,
        isSynced
    )

    override fun createScormCompleted(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean
    ): BasicReport = ReportScormCompleted(
        identityParams,
        DEFAULT_REPORT_VERSION,
        date,
        isSynced
    )

    /**
     * Unlike the exam methods, scorm in-progress requires a non-null attemptId. The scorm opened
     * and completed reports carry none.
     */
    override fun createScormInProgress(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean,
        attemptId: String
    ): BasicReport = ReportScormInProgress(
        identityParams,
        DEFAULT_REPORT_VERSION,
        date,
        isSynced,
        attemptId
    )

    override fun createScormOpened(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean
    ): BasicReport = ReportScormOpened(
        identityParams,
        DEFAULT_REPORT_VERSION,
        date,
        isSynced
    )

    /**
     * Stage events map to the trajectory stage report classes, mirroring how lesson events are
     * handled.
     */
    override fun createStageCompleted(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean
    ): BasicReport = ReportTrajectoryStageCompleted(
        identityParams,
        DEFAULT_REPORT_VERSION,
        date,
        isSynced
    )

    override fun createStageOpened(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean
    ): BasicReport = ReportTrajectoryStageOpened(
        identityParams,
        DEFAULT_REPORT_VERSION,
        date,
        isSynced
    )

    /**
     * Takes no extra argument. The report's fifth constructor parameter is filled with a fixed
     * empty string rather than a caller value.
     */
    override fun createSurveyCompleted(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean
    ): BasicReport = ReportSurveyCompleted(
        identityParams,
        DEFAULT_REPORT_VERSION,
        date,
        isSynced,
        ""
    )

    /**
     * grade is forwarded without range validation. The same holds for the training and trajectory
     * graded methods.
     */
    override fun createSurveyGraded(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean,
        grade: Int
    ): BasicReport = ReportSurveyGraded(
        identityParams,
        DEFAULT_REPORT_VERSION,
        date,
        isSynced,
        grade
    )

    override fun createSurveyOpened(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean
    ): BasicReport = ReportSurveyOpened(
        identityParams,
        DEFAULT_REPORT_VERSION,
        date,
        isSynced
    )

    /**
     * This is the only method whose version comes from the caller. The `when` both selects the
     * branch and passes that same version into the report.
     */
    override fun createTestCompleted(
        identityParams: ReportIdentityParams,
        version: Int,
        date: Long,
        isSynced: Boolean,
        answers: Array<Any>
    ): BasicReport = when (version) {
        // Versions 1 and 2 share one constructor call. For example, version 2 yields a
        // ReportTestCompleted stamped 2. Any other value, such as 0 or 3, falls to `error`, which
        // throws IllegalStateException naming the version instead of returning a report.
        1,
        2 -> ReportTestCompleted(
            identityParams,
            version,
            date,
            isSynced,
            answers
        )
        else -> error("TestReport with version $version not implemented!")
    }

    override fun createTestOpened(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean
    ): BasicReport = ReportTestOpened(
        identityParams,
        DEFAULT_REPORT_VERSION,
        date,
        isSynced
    )

    /**
     * Timeline completed and in-progress take the same indices array and differ only in the report
     * class.
     */
    override fun createTimelineCompleted(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean,
        indices: IntArray
    ): BasicReport = ReportTimelineCompleted(
        identityParams,
        DEFAULT_REPORT_VERSION,
        date,
        isSynced,
        indices
    )

    override fun createTimelineInProgress(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean,
        indices: IntArray
    ): BasicReport = ReportTimelineInProgress(
        identityParams,
        DEFAULT_REPORT_VERSION,
        date,
        isSynced,
        indices
    )

    override fun createTimelineOpened(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean
    ): BasicReport = ReportTimelineOpened(
        identityParams,
        DEFAULT_REPORT_VERSION,
        date,
        isSynced
    )

    override fun createTrainingCompleted(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean
    ): BasicReport = ReportTrainingCompleted(
        identityParams,
        DEFAULT_REPORT_VERSION,
        date,
        isSynced
    )

    /**
     * Graded training reports add an integer grade to the opened/completed shape; the grade is not
     * checked.
     */
    override fun createTrainingGraded(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean,
        grade: Int
    ): BasicReport = ReportTrainingGraded(
        identityParams,
        DEFAULT_REPORT_VERSION,
        date,
        isSynced,
        grade
    )

    override fun createTrainingOpened(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean
    ): BasicReport = ReportTrainingOpened(
        identityParams,
        DEFAULT_REPORT_VERSION,
        date,
        isSynced
    )

    override fun createTrajectoryCompleted(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean
    ): BasicReport = ReportTrajectoryCompleted(
        identityParams,
        DEFAULT_REPORT_VERSION,
        date,
        isSynced
    )

    /**
     * Builds a trajectory-level graded report with version 1 and the caller's grade.
     */
    override fun createTrajectoryGraded(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean,
        grade: Int
    ): BasicReport = ReportTrajectoryGraded(
        identityParams,
        DEFAULT_REPORT_VERSION,
        date,
        isSynced,
        grade
    )

    override fun createTrajectoryOpened(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean
    ): BasicReport = ReportTrajectoryOpened(
        identityParams,
        DEFAULT_REPORT_VERSION,
        date,
        isSynced
    )

    /**
     * Mirrors the audio methods: position and duration are stored as passed, with no relation
     * enforced between them.
     */
    override fun createVideoCompleted(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean,
        position: Long,
        duration: Long
    ): BasicReport = ReportVideoCompleted(
        identityParams, DEFAULT_REPORT_VERSION, date, isSynced, position, duration
    )

    override fun createVideoInProgress(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean,
        position: Long,
        duration: Long
    ): BasicReport = ReportVideoInProgress(
        identityParams, DEFAULT_REPORT_VERSION, date, isSynced, position, duration
    )

    override fun createVideoOpened(
        identityParams: ReportIdentityParams,
        date: Long,
        isSynced: Boolean
    ): BasicReport = ReportVideoOpened(
        identityParams, DEFAULT_REPORT_VERSION, date, isSynced
    )

    /**
     * Matches the key exactly. Only the single exam-completed key produces a report; every other
     * key, including an empty one, returns null. The report is dated with
     * System.currentTimeMillis(), marked unsynced, and given an empty answer list. It therefore
     * goes through createExamCompleted and gets exam version 2. attemptId is passed positionally
     * after the named arguments, which Kotlin accepts only because it sits in its declared last
     * position.
     */
    override fun createAttemptTerminationReportForKeyOrNull(
        attemptId: String,
        key: String,
        identityParams: ReportIdentityParams,
        isFullCompleteNeeded: Boolean
    ): BasicReport? = when (key) {
        "skillcup.exam.completed" -> createExamCompleted(
            identityParams = identityParams,
            date = System.currentTimeMillis(),
            isSynced = false,
            answers = listOf(),
            isFullCompleteNeeded = isFullCompleteNeeded,
            attemptId
        )
        else -> null
    }

    /**
     * Version constants that are stamped into the reports; the caller cannot override them except
     * in createTestCompleted.
     */
    companion object {
        /**
         * Used by every create method apart from createExamCompleted and createTestCompleted.
         */
        private const val DEFAULT_REPORT_VERSION = 1
        /**
         * Applied only to exam-completed reports, including those created by the termination-key
         * method.
         */
        private const val DEFAULT_EXAM_VERSION = 2
    }
}
