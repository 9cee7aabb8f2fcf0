/*
 * Maps card types to tag strings and chip backgrounds, and copies a card's ids into a CompositeId
 * or ReportIdentityParams. The button extensions use hasTrainingOrTrajectory to set the training
 * button's visibility and text.
 */
@file:JvmName("CardUtilsKt")

package app.util2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.cards.BasicCard.Type.*
import com.oblezo.domain.entity.reports.ReportIdentityParams
import ru.oblezo.skillcup.R

/**
 * A null type and UNSUPPORTED both give R.string.empty; each other type has its own tag.
 */
@StringRes
fun BasicCard.Type?.toTagStringRes(): Int =
    when (this) {
        null -> R.string.empty
        PHOTO -> R.string.tag_photo
        VIDEO -> R.string.tag_video
        AUDIO -> R.string.tag_audio
        OPENQUESTION -> R.string.tag_open_question
        TIMELINE -> R.string.tag_timeline
        TEST -> R.string.tag_test
        LONGREAD -> R.string.tag_longread
        CASE -> R.string.tag_case
        PHOTOMARK -> R.string.tag_photomark
        SURVEY -> R.string.tag_survey
        EXAM -> R.string.tag_exam
        SCORM -> R.string.tag_scorm
        UNSUPPORTED -> R.string.empty
    }

/**
 * PHOTO, VIDEO, AUDIO, TIMELINE and LONGREAD get the yellow chip, the other known types get blue,
 * and null or UNSUPPORTED get the none shape.
 */
@DrawableRes
fun BasicCard.Type?.toChipDrawable(): Int =
    when (this) {
        null -> R.drawable.shape_chip_none
        PHOTO -> R.drawable.shape_chip_yellow
        VIDEO -> R.drawable.shape_chip_yellow
        AUDIO -> R.drawable.shape_chip_yellow
        OPENQUESTION -> R.drawable.shape_chip_blue
        TIMELINE -> R.drawable.shape_chip_yellow
        TEST -> R.drawable.shape_chip_blue
        LONGREAD -> R.drawable.shape_chip_yellow
        CASE -> R.drawable.shape_chip_blue
        PHOTOMARK -> R.drawable.shape_chip_blue
        SURVEY -> R.drawable.shape_chip_blue
        EXAM -> R.drawable.shape_chip_blue
        SCORM -> R.drawable.shape_chip_blue
        UNSUPPORTED -> R.drawable.shape_chip_none
    }

/**
 * The arguments are positional, so their order must match the CompositeId constructor: guid, post,
 * training, task, lesson, stage, trajectory.
 */
fun BasicCard.toCompositeId(): CompositeId = CompositeId(
    this.guid,
    this.postId,
    this.trainingId,
    this.taskId,
    this.lessonId,
    this.stageId,
    this.trajectoryId
)

/**
 * A missing progressTimestamp is sent as 0.
 */
fun BasicCard.toReportIdentityParams(): ReportIdentityParams =
    ReportIdentityParams.create(
        cardGuid = guid,
        trainingGuid = trainingId,
        taskGuid = taskId,
        postGuid = postId,
        lessonGuid = lessonId,
        stageGuid = stageId,
        trajectoryGuid = trajectoryId,
        progressTimestamp = progressTimestamp ?: 0
    )

/**
 * True when either id is set, for example a card that has only a trajectoryId.
 */
fun BasicCard.hasTrainingOrTrajectory(): Boolean =
    trainingId != null || trajectoryId != null
