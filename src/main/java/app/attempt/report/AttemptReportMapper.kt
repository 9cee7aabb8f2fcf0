/*
 * Maps an Attempt domain entity to and from its AttemptObject storage form. convert packs the
 * eight report identity fields into AttemptsObjectSpecial and stores them as a single Gson JSON
 * string. reverseConvert parses that string back and rebuilds ReportIdentityParams through create.
 * Both directions go through AttemptsObjectSpecial, so changing its fields changes which stored
 * JSON can be read back.
 */
package app.attempt.report

import app.attempt.AttemptObject
import app.attempt.AttemptsObjectSpecial
import app.convert.ValueConverter
import com.oblezo.domain.entity.attempt.Attempt
import com.oblezo.domain.entity.reports.ReportIdentityParams
import com.google.gson.Gson

class AttemptReportMapper(private val gson: Gson) : ValueConverter<Attempt, AttemptObject>() {

    override fun convert(input: Attempt): AttemptObject {

        val params = AttemptsObjectSpecial(
            input.reportIdentityParams.cardGuid,
            input.reportIdentityParams.trainingGuid,
            input.reportIdentityParams.taskGuid,
            input.reportIdentityParams.postGuid,
            input.reportIdentityParams.lessonGuid,
            input.reportIdentityParams.stageGuid,
            input.reportIdentityParams.trajectoryGuid,
            input.reportIdentityParams.progressTimestamp
        )

        // Only the identity fields travel as JSON text; the uuid, termination key and stop flag
        // are copied across unchanged.
        return AttemptObject(
            uuid = input.uuid,
            reportIdParams = gson.toJson(params).toString(),
            reportKey = input.terminationReportKey,
            isStopLessonReport = input.isStopLessonReport,
        )
    }

    override fun reverseConvert(output: AttemptObject): Attempt {

        // Gson fills the fields by JSON key, and a null progressTimestamp below becomes 0L, so a
        // missing timestamp reads back as zero.
        val params = gson.fromJson(output.reportIdParams, AttemptsObjectSpecial::class.java)

        // The first parameter of create keeps its default value
        val id = ReportIdentityParams.create(
            cardGuid = params.cardGuid,
            trainingGuid = params.trainingGuid,
            taskGuid = params.taskGuid,
            postGuid = params.postGuid,
            lessonGuid = params.lessonGuid,
            stageGuid = params.stageGuid,
            trajectoryGuid = params.trajectoryGuid,
            progressTimestamp = params.progressTimestamp ?: 0L
        )

        return Attempt(
            uuid = output.uuid,
            reportIdentityParams = id,
            terminationReportKey = output.reportKey,
            isStopLessonReport = output.isStopLessonReport
        )
    }
}
