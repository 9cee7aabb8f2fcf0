/*
 * Rebuilds domain reports from ResponseReportItems sent by the server. convert requires a
 * timestamp and namespace, gathers the item's guids into ReportIdentityParams, and dispatches on
 * the event string to the matching ReportFactory method. Each factory call gets true as its third
 * argument, and payload fields are read from body. The private helpers parse version-specific test
 * answers, the attempt id and the media total. An unknown event throws IllegalArgumentException,
 * and reverseConvert always throws.
 */
package com.oblezo.data.converters.reports

import app.convert.ValueConverter
import com.oblezo.data.api.responses.ResponseReportItem
import com.oblezo.domain.entity.reports.AttemptsCount
import com.oblezo.domain.entity.reports.BasicReport
import com.oblezo.domain.entity.reports.ReportExamSpecial
import com.oblezo.domain.entity.reports.ReportIdentityParams
import com.oblezo.domain.entity.reports.ReportTestAnswer
import com.oblezo.domain.entity.reports.factory.ReportFactory
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import error.ErrorHandler

/**
 * When no handler is given, a handler that does nothing is passed to the base converter.
 */
class ResponseToReportConverter(
    private val gson: Gson,
    private val reportFactory: ReportFactory,
    errorHandler: ErrorHandler? = null
) : ValueConverter<ResponseReportItem, BasicReport>(errorHandler ?: ErrorHandler { }) {

    override fun convert(item: ResponseReportItem): BasicReport {
        // A null timestamp or namespace throws IllegalStateException from checkNotNull before any
        // parsing. The timestamp is handed to the factory unchanged.
        val timestamp = checkNotNull(item.timestamp).toLong()
        checkNotNull(item.namespace)
        val identityParams = ReportIdentityParams.create(
            cardGuid = item.cardId,
            trainingGuid = item.trainingId,
            taskGuid = item.taskId,
            postGuid = item.postId,
            lessonGuid = item.lessonId,
            stageGuid = item.stageId,
            trajectoryGuid = item.trajectoryId
        )
        // A null event throws NullPointerException. Branches using body!! throw the same way when
        // the body is missing. Reading a required field that is absent, such as it["grade"].asInt,
        // also ends in NullPointerException, because the map lookup returns null.
        return when(item.event!!) {
            "skillcup.timeline.opened" ->
                reportFactory.createTimelineOpened(identityParams, timestamp, true)
            "skillcup.case.opened"->
                reportFactory.createCaseOpened(identityParams, timestamp, true)
            "skillcup.privabex.opened" ->
                reportFactory.createPhotomarkOpened(identityParams, timestamp, true)
            "skillcup.photo.opened" ->
                reportFactory.createPhotoOpened(identityParams, timestamp, true)
            "skillcup.photo.completed" ->
                reportFactory.createPhotoCompleted(identityParams, timestamp, true)
            "skillcup.lesson.opened" ->
                reportFactory.createLessonOpened(identityParams, timestamp, true)
            "skillcup.scorm.completed" ->
                reportFactory.createScormCompleted(identityParams, timestamp, true)
            "skillcup.longread.opened" ->
                reportFactory.createLongreadOpened(identityParams, timestamp, true)
            "skillcup.test.opened" ->
                reportFactory.createTestOpened(identityParams, timestamp, true)
            "skillcup.timeline.in_progress" -> jsonToIntArray(item.body!!["opened"]).let {
                reportFactory.createTimelineInProgress(identityParams, timestamp, true, it)
            }
            "skillcup.case.completed" -> jsonToIntArray(item.body!!["answers"]).let {
                reportFactory.createCaseCompleted(identityParams, timestamp, true, it)
            }
            "skillcup.privabex.in_progress" -> jsonToIntArrayLenient(item.body!!["found"]).let {
                reportFactory.createPhotomarkInProgress(identityParams, timestamp, true, it)
            }
            "skillcup.audio.in_progress" -> item.body!!.let {
                // "elapsed" must be present, while a missing or non-primitive "total" falls back
                // to 0 through getTotal. The video branches below follow the same pattern.
                reportFactory.createAudioInProgress(identityParams, timestamp, true, it["elapsed"].asLong, getTotal(item))
            }
            "skillcup.privabex.completed" -> jsonToIntArrayLenient(item.body!!["found"]).let {
                reportFactory.createPhotomarkCompleted(identityParams, timestamp, true, it)
            }
            "skillcup.timeline.completed" -> jsonToIntArray(item.body!!["opened"]).let {
                reportFactory.createTimelineCompleted(identityParams, timestamp, true, it)
            }
            "skillcup.test.completed" ->
                reportFactory.createTestCompleted(identityParams, item.version!!, timestamp, true, getAnswersArray(item.body?.get("answers"), item.version!!))
            "skillcup.trajectory.graded" -> item.body!!.let {
                reportFactory.createTrajectoryGraded(identityParams, timestamp, true, it["grade"].asInt)

            }
            "skillcup.survey.graded" -> item.body!!.let {
                reportFactory.createSurveyGraded(identityParams, timestamp, true, it["grade"].asInt)

            }
            "skillcup.trajectory.opened" ->
                reportFactory.createTrajectoryOpened(identityParams, timestamp, true)
            "skillcup.survey.opened" ->
                reportFactory.createSurveyOpened(identityParams, timestamp, true)
            "skillcup.open_question.completed" -> item.body!!.let {
                reportFactory.createOpenQuestionCompleted(identityParams, timestamp, true, it["comment"].asString)
            }
            "skillcup.open_question.opened" ->
                reportFactory.createOpenQuestionOpened(identityParams, timestamp, true)
            "skillcup.scorm.opened" ->
                reportFactory.createScormOpened(identityParams, timestamp, true)
            "skillcup.video.in_progress" -> item.body!!.let {
                reportFactory.createVideoInProgress(identityParams, timestamp, true, it["elapsed"].asLong, getTotal(item))
            }
            "skillcup.longread.in_progress" -> item.body!!.let {
                reportFactory.createLongreadInProgress(identityParams, timestamp, true, it["scrolled"].asFloat)
            }
            "skillcup.exam.opened" -> reportFactory.createExamOpened(
                identityParams,
                timestamp,
                true,
                attemptId = item.body?.get("attempt_id")?.takeIf { it.isJsonPrimitive }?.asString
            )
            "skillcup.scorm.in_progress" -> reportFactory.createScormInProgress(identityParams, timestamp, true, getAttemptId(item))
            "skillcup.longread.completed" -> item.body!!.let {
                reportFactory.createLongreadCompleted(identityParams, timestamp, true, it["scrolled"].asFloat)
            }
            "skillcup.video.completed" -> item.body!!.let {
                reportFactory.createVideoCompleted(identityParams, timestamp, true, it["elapsed"].asLong, getTotal(item))
            }
            "skillcup.audio.opened" ->
                reportFactory.createAudioOpened(identityParams, timestamp, true)
            "skillcup.lesson.completed" ->
                reportFactory.createLessonCompleted(identityParams, timestamp, true)
            "skillcup.trajectory.completed" ->
                reportFactory.createTrajectoryCompleted(identityParams, timestamp, true)
            "skillcup.exam.started" -> reportFactory.createExamStarted(
                identityParams,
                timestamp,
                true,
                attemptId = item.body?.get("attempt_id")?.takeIf { it.isJsonPrimitive }?.asString
            )

            "skillcup.survey.completed" ->
                reportFactory.createSurveyCompleted(identityParams, timestamp, true)
            "skillcup.stage.completed" ->
                reportFactory.createStageCompleted(identityParams, timestamp, true)
            "skillcup.stage.opened" ->
                reportFactory.createStageOpened(identityParams, timestamp, true)
            "skillcup.video.opened" ->
                reportFactory.createVideoOpened(identityParams, timestamp, true)
            "skillcup.audio.completed" -> item.body!!.let {
                reportFactory.createAudioCompleted(identityParams, timestamp, true, it["elapsed"].asLong, getTotal(item))
            }
            "skillcup.training.graded" -> item.body!!["grade"].asInt.let {
                reportFactory.createTrainingGraded(identityParams, timestamp, true, it)
            }
            "skillcup.training.completed" ->
                reportFactory.createTrainingCompleted(identityParams, timestamp, true)
            "skillcup.exam.completed" -> (item.body?.get("answers") as? JsonArray)?.asSequence()?.map {
                gson.fromJson(it, ReportExamSpecial.ReportExamAnswer::class.java)
            }?.filterNotNull()?.toList().orEmpty()
                .let { answers ->
                        val report = reportFactory.createExamCompleted(
                        identityParams,
                        timestamp,
                        true,
                        answers,
                        attemptId = item.body?.get("attempt_id")?.takeIf { it.isJsonPrimitive }?.asString
                    )
                    (report as? AttemptsCount)?.apply {
                        // Only factory results that implement AttemptsCount receive the item's
                        // counters, and a missing counter becomes 0.
                        total = item.total?.toInt() ?: 0
                        completed = item.completed?.toInt() ?: 0
                    }
                    report
                }
            else -> throw IllegalArgumentException("Event ( ${item.event} ) Not implemented!")
        }
    }

    override fun reverseConvert(basicReport: BasicReport): ResponseReportItem {
        throw RuntimeException("Not implemented!")
    }

    // For version 2, a missing or primitive element gives an empty array. Any other element is
    // cast to JsonArray, so a JSON object or JsonNull, which is not primitive, throws
    // ClassCastException. Each array entry is parsed as a ReportTestAnswer. Versions other than 1
    // and 2 throw IllegalArgumentException.
    private fun getAnswersArray(element: JsonElement?, version: Int): Array<Any> = when(version) {
        1 -> jsonToObjectArray(element)
        2 -> element?.let {
            if (it.isJsonPrimitive) emptyArray()
            else (it as JsonArray).map<JsonElement, Any> { gson.fromJson(it, ReportTestAnswer::class.java) }.toTypedArray()
        } ?: emptyArray()
        else -> throw IllegalArgumentException("Version $version not  implemented!")
    }

    // A missing body or missing "attempt_id" key yields null and ends in the second
    // IllegalArgumentException. A JsonParseException while reading is rethrown as
    // IllegalArgumentException with the item in the message.
    private fun getAttemptId(item: ResponseReportItem): String {
        val attemptId = try {
            item.body?.getAsJsonPrimitive("attempt_id")?.asString
        } catch (e: JsonParseException) {
            throw IllegalArgumentException("report($item) has no attempt_id field in body!", e)
        }
        return attemptId ?: throw IllegalArgumentException("report($item) has null attempt_id field in body!")
    }

    // The body must exist, or body!! throws. For example, {"elapsed":30} gives 0 and {"total":120}
    // gives 120. A primitive that is not numeric still reaches asLong and throws
    // NumberFormatException.
    private fun getTotal(item: ResponseReportItem): Long = item.body!!.get("total").let {
        if (it == null || !it.isJsonPrimitive) {
            0L
        } else
            it.asLong
    }
}
