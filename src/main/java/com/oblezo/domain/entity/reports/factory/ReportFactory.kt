/*
 * Declares the contract for building each kind of learning-activity report as a BasicReport, and
 * its companion holds the type strings and payload key names. Report classes read the type strings
 * as ReportFactory.REPORT_... and hand them to the BasicReport constructor;
 * ReportTrajectoryGraded, for example, uses REPORT_TRAJECTORY_GRADED. Every create method takes
 * ReportIdentityParams and an isSynced flag. All but createAttemptTerminationReportForKeyOrNull
 * also take a timestamp. Further parameters carry the payload for each kind, such as answers,
 * grades, playback positions, found items or scroll percent.
 */
package com.oblezo.domain.entity.reports.factory

import com.oblezo.domain.entity.reports.BasicReport
import com.oblezo.domain.entity.reports.ReportExamSpecial
import com.oblezo.domain.entity.reports.ReportIdentityParams

/**
 * Every method returns BasicReport, so a caller that needs a field specific to one kind, such as
 * the grade of a Gradable report, has to check or cast the runtime type.
 */
interface ReportFactory {
    /**
     * attemptId is nullable in all three exam methods, so callers may build exam reports without
     * an attempt id.
     */
    fun createExamOpened(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean, attemptId: String?): BasicReport
    /**
     * Here isFinal is the last parameter and can be left out positionally. In createExamCompleted
     * it comes before the required attemptId, so leaving it out means passing attemptId by name.
     */
    fun createExamStarted(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean, attemptId: String?, isFinal: Boolean = false): BasicReport
    /**
     * isFinal defaults to false as in createExamStarted.
     */
    fun createExamCompleted(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean, answers: List<ReportExamSpecial.ReportExamAnswer>, isFinal: Boolean = false, attemptId: String?): BasicReport

    fun createOpenQuestionOpened(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean): BasicReport

    /**
     * This is the only method with a nullable return and no timestamp, and its attemptId is
     * non-null unlike in the exam methods. Callers must handle a null result.
     */
    fun createAttemptTerminationReportForKeyOrNull(attemptId: String, key: String, identityParams: ReportIdentityParams, isSynced: Boolean): BasicReport?

    fun createOpenQuestionCompleted(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean, comment: String): BasicReport
    /**
     * createTestCompleted is the only method taking a position, and it sits before timestamp
     * rather than after isSynced, so positional calls must keep that order.
     */
    fun createTestOpened(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean): BasicReport
    /**
     * The element type of answers is unchecked Any.
     */
    fun createTestCompleted(identityParams: ReportIdentityParams, position: Int, timestamp: Long, isSynced: Boolean, answers: Array<Any>): BasicReport
    fun createCaseOpened(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean): BasicReport
    /**
     * Here answers is an IntArray, unlike the Any array taken by createTestCompleted.
     */
    fun createCaseCompleted(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean, answers: IntArray): BasicReport
    fun createLessonOpened(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean): BasicReport
    fun createLessonCompleted(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean): BasicReport
    fun createScormOpened(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean): BasicReport
    fun createScormInProgress(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean, state: String): BasicReport
    fun createScormCompleted(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean): BasicReport
    fun createPhotomarkOpened(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean): BasicReport
    /**
     * Both the in-progress and completed photomark reports take a full IntArray of mark ids rather
     * than a single id.
     */
    fun createPhotomarkInProgress(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean, markIds: IntArray): BasicReport
    fun createPhotomarkCompleted(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean, markIds: IntArray): BasicReport
    fun createPhotoOpened(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean): BasicReport
    fun createPhotoCompleted(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean): BasicReport
    fun createLongreadOpened(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean): BasicReport
    /**
     * The Float type puts no bound on scrollPercent, so its scale is whatever caller and
     * implementation agree on.
     */
    fun createLongreadInProgress(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean, scrollPercent: Float): BasicReport
    fun createLongreadCompleted(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean, scrollPercent: Float): BasicReport
    fun createAudioOpened(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean): BasicReport
    /**
     * Nothing in these audio and video signatures requires currentPositionMillis to stay within
     * totalDurationMillis; both are plain Longs.
     */
    fun createAudioInProgress(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean, currentPositionMillis: Long, totalDurationMillis: Long): BasicReport
    fun createAudioCompleted(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean, currentPositionMillis: Long, totalDurationMillis: Long): BasicReport
    fun createVideoOpened(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean): BasicReport
    fun createVideoInProgress(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean, currentPositionMillis: Long, totalDurationMillis: Long): BasicReport
    fun createVideoCompleted(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean, currentPositionMillis: Long, totalDurationMillis: Long): BasicReport
    fun createTimelineOpened(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean): BasicReport
    /**
     * Timeline in-progress and completed reports both take the found values as an IntArray.
     */
    fun createTimelineInProgress(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean, found: IntArray): BasicReport
    fun createTimelineCompleted(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean, found: IntArray): BasicReport
    fun createSurveyOpened(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean): BasicReport
    /**
     * Here answers is a single Int, not an array or list as in the test, case and exam methods.
     */
    fun createSurveyGraded(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean, answers: Int): BasicReport
    fun createSurveyCompleted(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean): BasicReport
    fun createTrainingOpened(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean): BasicReport
    /**
     * The grade has no range fixed by its Int type, and ReportTrajectoryGraded keeps whatever Int
     * its constructor receives.
     */
    fun createTrainingGraded(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean, grade: Int): BasicReport
    fun createTrainingCompleted(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean): BasicReport
    fun createTrajectoryOpened(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean): BasicReport
    fun createTrajectoryGraded(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean, grade: Int): BasicReport
    fun createTrajectoryCompleted(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean): BasicReport
    /**
     * Stage and lesson methods take no payload beyond identity, timestamp and the sync flag.
     */
    fun createStageOpened(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean): BasicReport
    fun createStageCompleted(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean): BasicReport
    /**
     * The file methods are the only ones given a cardGuid argument, and it must be non-null.
     */
    fun createFileTouched(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean, cardGuid: String): BasicReport
    fun createFileDownloaded(identityParams: ReportIdentityParams, timestamp: Long, isSynced: Boolean, cardGuid: String): BasicReport

    /**
     * Each type string has three dot-separated segments: a shared prefix, the activity kind, and a
     * last segment naming the event, such as opened, started, in_progress, graded or completed.
     * For example, REPORT_AUDIO_IN_PROGRESS ends with in_progress.
     */
    companion object {
        const val REPORT_EXAM_OPENED: String = "skillcup.exam.opened"
        const val REPORT_EXAM_STARTED: String = "skillcup.exam.started"
        const val REPORT_EXAM_COMPLETED: String = "skillcup.exam.completed"
        const val REPORT_OPEN_QUESTION_OPENED: String = "skillcup.open_question.opened"
        const val REPORT_OPEN_QUESTION_COMPLETED: String = "skillcup.open_question.completed"
        const val REPORT_FILE_TOUCHED: String = "skillcup.file.touched"
        const val REPORT_FILE_DOWNLOADED: String = "skillcup.file.downloaded"
        const val REPORT_TEST_OPENED: String = "skillcup.test.opened"
        const val REPORT_TEST_COMPLETED: String = "skillcup.test.completed"
        const val REPORT_CASE_OPENED: String = "skillcup.case.opened"
        const val REPORT_CASE_COMPLETED: String = "skillcup.case.completed"
        const val REPORT_SCORM_OPENED: String = "skillcup.scorm.opened"
        const val REPORT_SCORM_IN_PROGRESS: String = "skillcup.scorm.in_progress"
        const val REPORT_SCORM_COMPLETED: String = "skillcup.scorm.completed"
        /**
         * Photomark strings use the plural privabex, while the factory methods use the singular
         * name.
         */
        const val REPORT_PRIVABEX_OPENED: String = "skillcup.privabex.opened"
        const val REPORT_PRIVABEX_IN_PROGRESS: String = "skillcup.privabex.in_progress"
        const val REPORT_PRIVABEX_COMPLETED: String = "skillcup.privabex.completed"
        const val REPORT_PHOTO_OPENED: String = "skillcup.photo.opened"
        const val REPORT_PHOTO_COMPLETED: String = "skillcup.photo.completed"
        const val REPORT_LONGREAD_OPENED: String = "skillcup.longread.opened"
        const val REPORT_LONGREAD_IN_PROGRESS: String = "skillcup.longread.in_progress"
        const val REPORT_LONGREAD_COMPLETED: String = "skillcup.longread.completed"
        const val REPORT_AUDIO_OPENED: String = "skillcup.audio.opened"
        const val REPORT_AUDIO_IN_PROGRESS: String = "skillcup.audio.in_progress"
        const val REPORT_AUDIO_COMPLETED: String = "skillcup.audio.completed"
        const val REPORT_VIDEO_OPENED: String = "skillcup.video.opened"
        const val REPORT_VIDEO_IN_PROGRESS: String = "skillcup.video.in_progress"
        const val REPORT_VIDEO_COMPLETED: String = "skillcup.video.completed"
        const val REPORT_TIMELINE_OPENED: String = "skillcup.timeline.opened"
        const val REPORT_TIMELINE_IN_PROGRESS: String = "skillcup.timeline.in_progress"
        const val REPORT_TIMELINE_COMPLETED: String = "skillcup.timeline.completed"
        const val REPORT_SURVEY_OPENED: String = "skillcup.survey.opened"
        const val REPORT_SURVEY_GRADED: String = "skillcup.survey.graded"
        const val REPORT_SURVEY_COMPLETED: String = "skillcup.survey.completed"
        const val REPORT_TRAINING_OPENED: String = "skillcup.training.opened"
        const val REPORT_TRAINING_GRADED: String = "skillcup.training.graded"
        const val REPORT_TRAINING_COMPLETED: String = "skillcup.training.completed"
        const val REPORT_TRAJECTORY_GRADED: String = "skillcup.trajectory.graded"
        const val REPORT_TRAJECTORY_OPENED: String = "skillcup.trajectory.opened"
        const val REPORT_TRAJECTORY_COMPLETED: String = "skillcup.trajectory.completed"
        /**
         * The lesson and stage constants use lesson or stage as their middle segment, so matching
         * type strings on the trajectory segment would miss all four of them.
         */
        const val REPORT_TRAJECTORY_LESSON_OPENED: String = "skillcup.lesson.opened"
        const val REPORT_TRAJECTORY_LESSON_COMPLETED: String = "skillcup.lesson.completed"
        const val REPORT_TRAJECTORY_STAGE_OPENED: String = "skillcup.stage.opened"
        const val REPORT_TRAJECTORY_STAGE_COMPLETED: String = "skillcup.stage.completed"
        const val REPORT_DUEL_OPENED: String = "skillcup.duel.opened"
        const val REPORT_DUEL_COMPLETED: String = "skillcup.duel.completed"

        /*
    Report params
     */
        const val KEY_ANSWERS: String = "answers"
        const val KEY_ATTEMPT: String = "attempt_id"
        const val KEY_COMMENT: String = "comment"
        const val KEY_EMPTY_COMMENT: String = ""
        const val KEY_COMPLETED_COUNT: String = "completed"
        const val KEY_TOTAL_COUNT: String = "total"
        const val KEY_FOUND: String = "found"
        const val KEY_ELAPSED: String = "elapsed"
        /**
         * KEY_TOTAL_COUNT and KEY_TOTAL share the value total, so in one string-keyed payload they
         * would refer to the same entry.
         */
        const val KEY_TOTAL: String = "total"
        const val KEY_GRADE: String = "grade"
        /**
         * KEY_OPENED has the same value as OPENED_SUFFIX.
         */
        const val KEY_OPENED: String = "opened"
        const val KEY_SCROLLED: String = "scrolled"

        /**
         * The suffixes equal the last segment of every *_OPENED and *_COMPLETED type string above.
         * REPORT_SCORM_COMPLETED ends with completed and matches COMPLETED_SUFFIX, while
         * REPORT_SCORM_IN_PROGRESS matches neither suffix.
         */
        const val OPENED_SUFFIX: String = "opened"
        const val COMPLETED_SUFFIX: String = "completed"
    }
}
