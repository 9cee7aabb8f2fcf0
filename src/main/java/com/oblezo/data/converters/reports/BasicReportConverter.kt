/*
 * Translates between domain report objects and a flat ReportObject record, packing each report's
 * type-specific data into the single specialCSV string and rebuilding it on the way back. convert
 * switches on the report key, casts the report to the interface that key implies and writes its
 * payload as plain text, a number, semicolon values or JSON through the shared Gson; keys without
 * a payload store null. reverseConvert builds identity parameters once, then switches on the same
 * key and hands the parsed payload to the matching ReportFactory method. Test and exam payloads
 * also depend on the report version, so the version must round-trip unchanged along with the key.
 */
package com.oblezo.data.converters.reports

import app.convert.ValueConverter
import com.oblezo.domain.entity.reports.AVParamsAvailable
import com.oblezo.domain.entity.reports.AttemptsIdentifier
import com.oblezo.domain.entity.reports.BasicReport
import com.oblezo.domain.entity.reports.Commentable
import com.oblezo.domain.entity.reports.Findable
import com.oblezo.domain.entity.reports.Gradable
import com.oblezo.domain.entity.reports.MarksFindable
import com.oblezo.domain.entity.reports.ReportExamSpecial
import com.oblezo.domain.entity.reports.ReportFileDownloaded
import com.oblezo.domain.entity.reports.ReportFileSpecial
import com.oblezo.domain.entity.reports.ReportFileTouched
import com.oblezo.domain.entity.reports.ReportIdentityParams
import com.oblezo.domain.entity.reports.ReportScormInProgress
import com.oblezo.domain.entity.reports.ReportScormSpecial
import com.oblezo.domain.entity.reports.ReportTestAnswer
import com.oblezo.domain.entity.reports.Scrollable
import com.oblezo.domain.entity.reports.TestFindable
import com.oblezo.domain.entity.reports.TestFindableParameterized
import com.oblezo.domain.entity.reports.factory.ReportFactory
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import error.ErrorHandler
import app.report.ReportObject

class BasicReportConverter(
    private val gson: Gson,
    private val reportFactory: ReportFactory,
    errorHandler: ErrorHandler?
) : ValueConverter<BasicReport, ReportObject>(errorHandler!!) {

    /**
     * Only version 2 is handled: the attempt id and the found answers go into one
     * ReportExamSpecial JSON object. The safe casts mean a report lacking AttemptsIdentifier or
     * TestFindableParameterized yields null fields instead of failing, and found entries that are
     * not ReportExamAnswer are dropped by filterIsInstance. Any other version throws
     * IllegalStateException, which makes convert fail for that report.
     */
    private fun serializeExamCompleted(report: BasicReport): String {
        return when (report.version) {
            2 -> gson.toJson(ReportExamSpecial(
                (report as? AttemptsIdentifier)?.attemptId,
                (report as? TestFindableParameterized<*>)?.found?.filterIsInstance<ReportExamSpecial.ReportExamAnswer>()
            ))
            else -> throw IllegalStateException(
                "Can't convert exam completed report with version ${report.version}" +
                        " reportObject!!!")
        }
    }

    /**
     * Version 1 stores found through joinObjects and version 2 as a Gson JSON array;
     * extractObjects reads them back with the same version split, so both must change together.
     * The cast to TestFindable throws ClassCastException if a test report does not implement it.
     */
    private fun serializeTestCompleted(report: BasicReport): String {
        return when (report.version) {
            1 -> joinObjects((report as TestFindable).found)
            2 -> toJsonArray((report as TestFindable).found)
            else -> throw IllegalStateException(
                "Can't convert test completed report with version ${report.version}" +
                        " reportObject!!!")
        }
    }

    /**
     * Reads the exam payload in two shapes: a bare JSON array becomes a ReportExamSpecial holding
     * only answers, with an empty array turned into null answers, while a JSON object is
     * deserialized whole. A null string, a JSON primitive or text that Gson rejects with
     * JsonSyntaxException all give null, so callers see a missing attempt id rather than an error.
     */
    private fun parseExamSpecial(special: String?): ReportExamSpecial? {
        if (special == null) {
            return null
        }
        try {
            val jsElement = gson.fromJson(special, JsonElement::class.java)
            if (jsElement.isJsonArray) {
                return ReportExamSpecial(
                    answers = gson.fromJson<List<ReportExamSpecial.ReportExamAnswer>>(jsElement, ReportExamAnswerListToken())
                        .let { list -> if (list.isEmpty()) null else list }
                )
            } else if (jsElement.isJsonObject) {
                return gson.fromJson(jsElement, ReportExamSpecial::class.java)
            }
        } catch (e: JsonSyntaxException) {
        }
        return null
    }

    // Captures the generic list type for Gson
    private class ReportExamAnswerListToken : TypeToken<List<ReportExamSpecial.ReportExamAnswer>>()

    /**
     * Version 1 decoding splits on semicolons and drops only trailing empty pieces, so "3;7;;"
     * gives ["3","7"] while "3;;7" keeps its middle empty string as ["3","","7"]. Elements stay
     * strings, and null or empty input gives an empty array.
     */
    private fun parseSemicolonValues(special: String?): Array<Any> {
        if (special.isNullOrEmpty()) {
            return emptyArray()
        }
        // Drop last empty items
        return special.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    }

    /**
     * Version 2 encoding of test answers; Gson serializes the array element by element, and
     * parseJsonObjects reads it back.
     */
    private fun toJsonArray(values: Array<Any>): String {
        return gson.toJson(values)
    }

    /**
     * Version 2 decoding: the whole string must be a JSON array, and each element is deserialized
     * on its own into clazz, skipping any that come back null. Nothing here catches malformed
     * text, so its JsonSyntaxException leaves reverseConvert; null or empty input gives an empty
     * array.
     */
    private fun <T> parseJsonObjects(special: String?, clazz: Class<T>): Array<Any> {
        if (special.isNullOrEmpty()) {
            return emptyArray()
        }
        val jsArray = gson.fromJson(special, JsonArray::class.java)
        val result = ArrayList<Any>()
        jsArray.forEach {
            val obj = gson.fromJson<T>(it, clazz)
            if (obj != null) result.add(obj)
        }
        return result.toTypedArray()
    }

    /**
     * Picks the decoder by the stored version, mirroring serializeTestCompleted: version 1 gives
     * semicolon-separated strings and version 2 gives objects of clazz. Any other version throws
     * IllegalStateException naming the key and the version.
     */
    private fun <T> extractObjects(reportObject: ReportObject, clazz: Class<T>): Array<Any> {
        return when (reportObject.version) {
            1 -> parseSemicolonValues(reportObject.specialCSV)
            2 -> parseJsonObjects(reportObject.specialCSV, clazz)
            else -> throw IllegalStateException(
                String.format(
                    "Can't convert reportObject %s with version %s to report!!!",
                    reportObject.reportKey,
                    reportObject.version
                )
            )
        }
    }

    /**
     * Copies identity and metadata fields straight across, replacing a null guid with 0L, then
     * derives specialCSV from the key. Each branch casts the report to the interface its key
     * implies, so a report whose key and class disagree fails with ClassCastException. Keys not
     * listed, such as the opened events, store null.
     */
    override fun convert(basicReport: BasicReport): ReportObject {
        return ReportObject(
            guid = basicReport.guid ?: 0L,
            cardGuid = basicReport.cardGuid,
            trainingGuid = basicReport.trainingGuid,
            taskGuid = basicReport.taskGuid,
            postGuid = basicReport.postGuid,
            lessonGuid = basicReport.lessonGuid,
            stageGuid = basicReport.stageGuid,
            trajectoryGuid = basicReport.trajectoryGuid,
            reportKey = basicReport.key,
            timestamp = basicReport.timestamp,
            isSent = basicReport.isSent,
            specialCSV = when (basicReport.key) {
                "skillcup.open_question.completed" -> {
                    (basicReport as Commentable).comment
                }
                "skillcup.survey.completed" -> {
                    (basicReport as Commentable).comment
                }
                "skillcup.scorm.in_progress" -> {
                    // Only the attempt id is kept, wrapped in ReportScormSpecial JSON that
                    // reverseConvert unpacks by destructuring.
                    val rep = basicReport as ReportScormInProgress
                    gson.toJson(ReportScormSpecial(rep.attemptId))
                }
                "skillcup.audio.completed" -> {
                    // The audio and video branches share this format: total 120 and elapsed 45
                    // become {"total":120,"elapsed":45}. reverseConvert reads both values back by
                    // name, so renaming either property breaks reading earlier output.
                    val params = basicReport as AVParamsAvailable
                    val json = JsonObject()
                    json.addProperty("total", params.total)
                    json.addProperty("elapsed", params.elapsed)
                    json.toString()
                }
                "skillcup.audio.in_progress" -> {
                    val params = basicReport as AVParamsAvailable
                    val json = JsonObject()
                    json.addProperty("total", params.total)
                    json.addProperty("elapsed", params.elapsed)
                    json.toString()
                }
                "skillcup.video.completed" -> {
                    val params = basicReport as AVParamsAvailable
                    val json = JsonObject()
                    json.addProperty("total", params.total)
                    json.addProperty("elapsed", params.elapsed)
                    json.toString()
                }
                "skillcup.video.in_progress" -> {
                    val params = basicReport as AVParamsAvailable
                    val json = JsonObject()
                    json.addProperty("total", params.total)
                    json.addProperty("elapsed", params.elapsed)
                    json.toString()
                }
                "skillcup.test.completed" -> {
                    serializeTestCompleted(basicReport)
                }
                "skillcup.case.completed" -> {
                    // Case, timeline and privabex store found through intArrayToCSV and are read
                    // back with csvToIntArray.
                    joinInts((basicReport as Findable).found)
                }
                "skillcup.timeline.completed" -> {
                    joinInts((basicReport as Findable).found)
                }
                "skillcup.timeline.in_progress" -> {
                    joinInts((basicReport as Findable).found)
                }
                "skillcup.privabex.completed" -> {
                    // Privabex reports are cast to MarksFindable rather than Findable, but their
                    // found values go through the same integer joining and are read back with
                    // splitToIntArray.
                    joinInts((basicReport as MarksFindable).found)
                }
                "skillcup.privabex.in_progress" -> {
                    joinInts((basicReport as MarksFindable).found)
                }
                "skillcup.longread.completed" -> {
                    (basicReport as Scrollable).scrolled.toString()
                }
                "skillcup.longread.in_progress" -> {
                    (basicReport as Scrollable).scrolled.toString()
                }
                "skillcup.trajectory.graded" -> {
                    (basicReport as Gradable).grade.toString()
                }
                "skillcup.training.graded" -> {
                    (basicReport as Gradable).grade.toString()
                }
                "skillcup.survey.graded" -> {
                    (basicReport as Gradable).grade.toString()
                }
                "skillcup.file.downloaded" -> {
                    // File reports store only the file id in ReportFileSpecial JSON;
                    // reverseConvert throws if that id comes back null.
                    val rep = basicReport as ReportFileDownloaded
                    gson.toJson(ReportFileSpecial(rep.fileId))
                }
                "skillcup.file.touched" -> {
                    val rep = basicReport as ReportFileTouched
                    gson.toJson(ReportFileSpecial(rep.fileId))
                }
                "skillcup.exam.opened" -> {
                    (basicReport as? AttemptsIdentifier)?.attemptId?.let {
                        // When the report is not an AttemptsIdentifier or has no attempt id, the
                        // let is skipped and specialCSV is null; parseExamSpecial then returns
                        // null on the way back.
                        gson.toJson(ReportExamSpecial(it))
                    }
                }
                "skillcup.exam.started" -> {
                    (basicReport as? AttemptsIdentifier)?.attemptId?.let {
                        gson.toJson(ReportExamSpecial(it))
                    }
                }
                "skillcup.exam.completed" -> {
                    serializeExamCompleted(basicReport)
                }
                else -> null

            },
            version = basicReport.version
        )
    }

    /**
     * Identity is built once from the stored guids and shared by every branch, and timestamp and
     * sent are read once too. An unknown key throws IllegalArgumentException, unlike convert,
     * which stores null for keys it does not list.
     */
    override fun reverseConvert(reportObject: ReportObject): BasicReport {
        val identity = ReportIdentityParams.create(
            guid = reportObject.guid,
            cardGuid = reportObject.cardGuid,
            trainingGuid = reportObject.trainingGuid,
            taskGuid = reportObject.taskGuid,
            postGuid = reportObject.postGuid,
            trajectoryGuid = reportObject.trajectoryGuid,
            stageGuid = reportObject.stageGuid,
            lessonGuid = reportObject.lessonGuid
        )

        val timestamp = reportObject.timestamp
        val sent = reportObject.isSent
        return when (reportObject.reportKey) {
            "skillcup.trajectory.opened" -> {
                // Trajectory, stage and lesson opened or completed reports, and trajectory graded,
                // are created with sent set to true whatever isSent holds; the other branches pass
                // the stored flag.
                reportFactory.createTrajectoryOpened(identity, timestamp, true)
            }
            "skillcup.stage.opened" -> {
                reportFactory.createStageOpened(identity, timestamp, true)
            }
            "skillcup.lesson.opened" -> {
                reportFactory.createLessonOpened(identity, timestamp, true)
            }
            "skillcup.trajectory.completed" -> {
                reportFactory.createTrajectoryCompleted(identity, timestamp, true)
            }
            "skillcup.stage.completed" -> {
                reportFactory.createStageCompleted(identity, timestamp, true)
            }
            "skillcup.lesson.completed" -> {
                reportFactory.createLessonCompleted(identity, timestamp, true)
            }
            "skillcup.survey.opened" -> {
                reportFactory.createSurveyOpened(identity, timestamp, sent)
            }
            "skillcup.open_question.opened" -> {
                reportFactory.createOpenQuestionOpened(identity, timestamp, sent)
            }
            "skillcup.open_question.completed" -> {
                // A null payload becomes an empty comment string.
                reportFactory.createOpenQuestionCompleted(identity, timestamp, sent, reportObject.specialCSV ?: "")
            }
            "skillcup.survey.completed" -> {
                reportFactory.createSurveyCompleted(identity, timestamp, sent)
            }
            "skillcup.scorm.opened" -> {
                reportFactory.createScormOpened(identity, timestamp, sent)
            }
            "skillcup.scorm.completed" -> {
                reportFactory.createScormCompleted(identity, timestamp, sent)
            }
            "skillcup.scorm.in_progress" -> {
                // Destructuring takes the first component of ReportScormSpecial, which is the
                // attempt id that convert passes first.
                val (attemptId) = gson.fromJson(reportObject.specialCSV, ReportScormSpecial::class.java)
                reportFactory.createScormInProgress(identity, timestamp, sent, attemptId)
            }
            "skillcup.photo.opened" -> {
                reportFactory.createPhotoOpened(identity, timestamp, sent)
            }
            "skillcup.photo.completed" -> {
                reportFactory.createPhotoCompleted(identity, timestamp, sent)
            }
            "skillcup.audio.opened" -> {
                reportFactory.createAudioOpened(identity, timestamp, sent)
            }
            "skillcup.audio.completed" -> {
                // Both values come from the total/elapsed JSON; if specialCSV fails isValidJson,
                // elapsed and total both fall back to 0. The factory takes elapsed before total,
                // the reverse of the order convert writes them in.
                reportFactory.createAudioCompleted(identity, timestamp, sent,
                    if (isValidJson(reportObject.specialCSV)) getLongField(reportObject.specialCSV, "elapsed") else 0L,
                    if (isValidJson(reportObject.specialCSV)) getLongField(reportObject.specialCSV, "total") else 0L)
            }
            "skillcup.audio.in_progress" -> {
                reportFactory.createAudioInProgress(identity, timestamp, sent,
                    if (isValidJson(reportObject.specialCSV)) getLongField(reportObject.specialCSV, "elapsed") else 0L,
                    if (isValidJson(reportObject.specialCSV)) getLongField(reportObject.specialCSV, "total") else 0L)
            }
            "skillcup.video.opened" -> {
                reportFactory.createVideoOpened(identity, timestamp, sent)
            }
            "skillcup.video.completed" -> {
                reportFactory.createVideoCompleted(identity, timestamp, sent,
                    if (isValidJson(reportObject.specialCSV)) getLongField(reportObject.specialCSV, "elapsed") else 0L,
                    if (isValidJson(reportObject.specialCSV)) getLongField(reportObject.specialCSV, "total") else 0L)
            }
            "skillcup.video.in_progress" -> {
                reportFactory.createVideoInProgress(identity, timestamp, sent,
                    if (isValidJson(reportObject.specialCSV)) getLongField(reportObject.specialCSV, "elapsed") else 0L,
                    if (isValidJson(reportObject.specialCSV)) getLongField(reportObject.specialCSV, "total") else 0L)
            }
            "skillcup.test.opened" -> {
                reportFactory.createTestOpened(identity, timestamp, sent)
            }
            "skillcup.test.completed" -> {
                // The stored version is passed on with the decoded answers, so the rebuilt report
                // keeps the encoding that serializeTestCompleted will use when it is converted
                // again.
                reportFactory.createTestCompleted(identity, reportObject.version, timestamp, sent,
                    extractObjects(reportObject, ReportTestAnswer::class.java))
            }
            "skillcup.case.opened" -> {
                reportFactory.createCaseOpened(identity, timestamp, sent)
            }
            "skillcup.case.completed" -> {
                // Case, timeline and privabex payloads are all parsed by splitToIntArray; the
                // privabex keys map to the factory's Photomark methods.
                reportFactory.createCaseCompleted(identity, timestamp, sent, splitToIntArray(reportObject.specialCSV))
            }
            "skillcup.timeline.opened" -> {
                reportFactory.createTimelineOpened(identity, timestamp, sent)
            }
            "skillcup.timeline.completed" -> {
                reportFactory.createTimelineCompleted(identity, timestamp, sent, splitToIntArray(reportObject.specialCSV))
            }
            "skillcup.timeline.in_progress" -> {
                reportFactory.createTimelineInProgress(identity, timestamp, sent, splitToIntArray(reportObject.specialCSV))
            }
            "skillcup.privabex.opened" -> {
                reportFactory.createPhotomarkOpened(identity, timestamp, sent)
            }
            "skillcup.privabex.completed" -> {
                reportFactory.createPhotomarkCompleted(identity, timestamp, sent, splitToIntArray(reportObject.specialCSV))
            }
            "skillcup.privabex.in_progress" -> {
                reportFactory.createPhotomarkInProgress(identity, timestamp, sent, splitToIntArray(reportObject.specialCSV))
            }
            "skillcup.longread.opened" -> {
                reportFactory.createLongreadOpened(identity, timestamp, sent)
            }
            "skillcup.longread.completed" -> {
                // Longread progress round-trips as text: scrolled 0.75 is stored as "0.75" and
                // parsed back to 0.75f. A null payload gives 0f, while non-numeric text throws
                // NumberFormatException.
                reportFactory.createLongreadCompleted(identity, timestamp, sent,
                    reportObject.specialCSV?.toFloat() ?: 0f)
            }
            "skillcup.longread.in_progress" -> {
                reportFactory.createLongreadInProgress(identity, timestamp, sent, reportObject.specialCSV?.toFloat() ?: 0f)
            }
            "skillcup.trajectory.graded" -> {
                // Grades are stored as their decimal string, so "4" reads back as 4; null gives 0
                // and non-integer text throws NumberFormatException.
                reportFactory.createTrajectoryGraded(identity, timestamp, true,
                    reportObject.specialCSV?.toInt() ?: 0)
            }
            "skillcup.training.opened" -> {
                reportFactory.createTrainingOpened(identity, timestamp, sent)
            }
            "skillcup.training.graded" -> {
                reportFactory.createTrainingGraded(identity, timestamp, sent, reportObject.specialCSV?.toInt() ?: 0)
            }
            "skillcup.survey.graded" -> {
                reportFactory.createSurveyGraded(identity, timestamp, sent, reportObject.specialCSV?.toInt() ?: 0)
            }
            "skillcup.file.downloaded" -> {
                val report = gson.fromJson(reportObject.specialCSV, ReportFileSpecial::class.java)
                // The file id must be present: a null fileId throws IllegalArgumentException
                // naming the key instead of building a report without a file.
                reportFactory.createFileDownloaded(identity, timestamp, sent,
                    report.fileId ?: throw IllegalArgumentException(
                        "skillcup.file.downloaded special field fileId is null"))
            }
            "skillcup.file.touched" -> {
                val report = gson.fromJson(reportObject.specialCSV, ReportFileSpecial::class.java)
                reportFactory.createFileTouched(identity, timestamp, sent,
                    report.fileId ?: throw IllegalArgumentException(
                        "skillcup.file.touched special field fileId is null"))
            }
            "skillcup.training.completed" -> {
                reportFactory.createTrainingCompleted(identity, timestamp, sent)
            }
            "skillcup.exam.opened" -> {
                // Exam opened and started need only the attempt id, which is null when the payload
                // is missing or unreadable.
                val special = parseExamSpecial(reportObject.specialCSV)
                reportFactory.createExamOpened(identity, timestamp, sent, special?.attemptId)
            }
            "skillcup.exam.started" -> {
                val special = parseExamSpecial(reportObject.specialCSV)
                reportFactory.createExamStarted(identity, timestamp, sent, special?.attemptId)
            }
            "skillcup.exam.completed" -> {
                val special = parseExamSpecial(reportObject.specialCSV)
                // Answers default to an empty list when absent; an empty stored array, which
                // parseExamSpecial turns into null answers, also ends up empty here. A payload
                // that was a bare array carries no attempt id, so attemptId is then null.
                reportFactory.createExamCompleted(identity, timestamp, sent,
                    special?.answers ?: emptyList(), attemptId = special?.attemptId)
            }
            else -> throw IllegalArgumentException("Not implemented!")
        }
    }

    companion object
}
