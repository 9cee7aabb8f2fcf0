/*
 * Builds the outgoing request for one domain report. convert picks a JSON body by the report's
 * event key, casting the report to the interface that carries that event's data. It then copies
 * the guids, a namespace from getReportTarget and the timestamp in seconds into a
 * RequestReportItem. toJsonArray and toMixedJsonArray turn answer arrays into Gson arrays and skip
 * any element that fails to convert. reverseConvert always throws.
 */
package com.oblezo.data.converters.reports

import app.convert.ValueConverter
import com.oblezo.data.api.requests.RequestReportItem
import com.oblezo.domain.entity.reports.AVParamsAvailable
import com.oblezo.domain.entity.reports.AttemptsIdentifier
import com.oblezo.domain.entity.reports.BasicReport
import com.oblezo.domain.entity.reports.Commentable
import com.oblezo.domain.entity.reports.Findable
import com.oblezo.domain.entity.reports.Gradable
import com.oblezo.domain.entity.reports.MarksFindable
import com.oblezo.domain.entity.reports.ReportFile
import com.oblezo.domain.entity.reports.ReportFileExtra
import com.oblezo.domain.entity.reports.Scrollable
import com.oblezo.domain.entity.reports.TestFindable
import com.oblezo.domain.entity.reports.TestFindableParameterized
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.concurrent.TimeUnit

/**
 * The injected Gson turns answer objects of any type into JSON trees, both in toJsonArray and for
 * exam answers.
 */
class ReportToRequestConverter(
    private val gson: Gson
) : ValueConverter<BasicReport, RequestReportItem>() {

    override fun convert(basicReport: BasicReport): RequestReportItem {
        // Keys in the first group send no body, and so does any key not listed here. Each other
        // branch uses a hard `as` cast, so a report whose key does not match its interface throws
        // ClassCastException here.
        val body = when (basicReport.key) {
            "skillcup.timeline.opened",
            "skillcup.privabex.opened",
            "skillcup.longread.opened",
            "skillcup.test.opened",
            "skillcup.audio.opened",
            "skillcup.video.opened",
            "skillcup.case.opened",
            "skillcup.photo.opened",
            "skillcup.photo.completed",
            "skillcup.survey.opened",
            "skillcup.lesson.opened",
            "skillcup.stage.opened",
            "skillcup.scorm.opened",
            "skillcup.scorm.completed",
            "skillcup.open_question.opened",
            "skillcup.lesson.completed",
            "skillcup.training.completed",
            "skillcup.stage.completed",
            "skillcup.trajectory.completed",
            "skillcup.trajectory.opened" -> null
            "skillcup.case.completed" -> (basicReport as Findable).let {
                JsonObject().apply {
                    add("answers", toJsonArray(it.found))
                }
            }
            "skillcup.longread.completed", "skillcup.longread.in_progress" -> (basicReport as Scrollable).let {
                JsonObject().apply {
                    addProperty("scrolled", it.scrolled)
                }
            }
            "skillcup.timeline.completed", "skillcup.timeline.in_progress" -> (basicReport as Findable).let {
                JsonObject().apply {
                    add("opened", toJsonArray(it.found))
                }
            }
            "skillcup.audio.in_progress",
            "skillcup.video.completed",
            "skillcup.video.in_progress",
            "skillcup.audio.completed" -> (basicReport as AVParamsAvailable).let {
                JsonObject().apply {
                    addProperty("elapsed", it.elapsed)
                    addProperty("total", it.total)
                }
            }
            "skillcup.privabex.in_progress", "skillcup.privabex.completed" -> (basicReport as MarksFindable).let {
                JsonObject().apply {
                    add("found", toJsonArray(it.found))
                }
            }
            "skillcup.test.completed" ->(basicReport as TestFindable).let {
                // Version 1 answers go through toMixedJsonArray, which parses array-like strings.
                // Version 2 answers are serialized directly. Any other version throws
                // IllegalStateException from error().
                when (basicReport.version) {
                    1 -> JsonObject().apply { add("answers", toMixedJsonArray(it.found)) }
                    2 -> JsonObject().apply { add("answers", toJsonArray(it.found)) }
                    else -> error("Unexpected value: " + basicReport.version)
                }
            }
            "skillcup.open_question.completed", "skillcup.survey.completed" -> (basicReport as Commentable).let {
                JsonObject().apply {
                    addProperty("comment", it.comment)
                }
            }
            "skillcup.training.graded", "skillcup.survey.graded", "skillcup.trajectory.graded" -> (basicReport as Gradable).let {
                JsonObject().apply {
                    addProperty("grade", it.grade)
                }
            }
            "skillcup.exam.completed" -> when(basicReport.version) {
                2 -> {
                    // An empty attempt id counts as absent. Gson's addProperty and add store a
                    // null value as JsonNull, so "attempt_id" and "answers" are always present,
                    // possibly as null.
                    val attemptId = (basicReport as? AttemptsIdentifier)?.attemptId?.takeIf { it.isNotEmpty() }
                    JsonObject().apply {
                        addProperty("attempt_id", attemptId)
                        add("answers", (basicReport as? TestFindableParameterized<*>)?.found?.run { gson.toJsonTree(this) })
                    }
                }
                else -> error("Unexpected value: " + basicReport.version)
            }
            "skillcup.exam.opened", "skillcup.exam.started" -> {
                // Unlike exam.completed, this branch adds attempt_id only when the id is
                // non-empty. An object left empty becomes a null body through takeUnless.
                val attemptId = (basicReport as? AttemptsIdentifier)?.attemptId?.takeIf { it.isNotEmpty() }
                JsonObject().apply {
                    if (attemptId != null) addProperty("attempt_id", attemptId)
                }.takeUnless { it.isEmpty() }
            }
            else -> null
        }

        // Only test.completed forwards the report's own version, for example 2 for a version-2
        // test. Every other key sends 1.
        val version = when(basicReport.key) {
            "skillcup.test.completed" -> basicReport.version
            else -> 1
        }

        return RequestReportItem(
            version = version,
            namespace = basicReport.getReportTarget(),
            cardId = basicReport.cardGuid,
            trainingId = basicReport.trainingGuid,
            taskId = basicReport.taskGuid,
            postId = basicReport.postGuid,
            lessonId = basicReport.lessonGuid,
            stageId = basicReport.stageGuid,
            trajectoryId = basicReport.trajectoryGuid,
            fileId =  (basicReport as? ReportFileExtra)?.fileId,
            event = basicReport.key,
            timestamp = TimeUnit.MILLISECONDS.toSeconds(basicReport.timestamp),
            body = body
        )
    }

    override fun reverseConvert(requestReportItem: RequestReportItem): BasicReport {
        throw RuntimeException("Not implemented!")
    }

    // Entries that look like arrays are parsed as nested JSON arrays, all others as ints.
    private fun toMixedJsonArray(os: Array<out Any>): JsonArray {
        val output = JsonArray()
        os.forEach {
            try {
                // The check is a plain substring test. For example, "[1,2]" becomes the nested
                // array [1,2], "3" becomes 3, and "abc" throws inside the try and is dropped. The
                // result can therefore be shorter than the input.
                if (it.toString().contains("["))
                    output.add(JsonParser().parse(it.toString()).asJsonArray)
                else
                    output.add(it.toString().toInt())
            } catch (ex: Exception) {
                // ignore
            }
        }

        return output
    }

    /**
     * Each element is serialized separately, so one element that Gson cannot serialize is left out
     * instead of failing the whole report.
     */
    private fun toJsonArray(os: Array<out Any>): JsonArray {
        val output = JsonArray()
        os.forEach {
            try {
                output.add(gson.toJsonTree(it))
            } catch (e: Exception) {
                // ignore
            }
        }

        return output
    }



    /**
     * The checks run in order: trajectory, then task, then training, then card. For example, a
     * report with both taskGuid and cardGuid maps to "task". "disk" is used only when all four
     * guids are null and the report is a ReportFile.
     */
    private fun BasicReport.getReportTarget(): String = when {
        trajectoryGuid != null -> "trajectory"
        taskGuid != null -> "task"
        trainingGuid != null -> "training"
        cardGuid != null -> "card"
        this is ReportFile -> "disk"
        else -> "card"
    }

    companion object
}
