package report.progress

import com.oblezo.domain.entity.progress.AVProgressState
import io.reactivex.Maybe

/**
 * The last played position of an audio or video card, from its stored reports
 * (ProgressReportRepository implements it).
 */
interface AvProgressRepository {
    fun observeProgress(
        type: MediaType,
        taskGuid: String?,
        lessonGuid: String?,
        stageGuid: String?,
        cardId: String,
        trajectoryGuid: String?,
        trainingGuid: String?,
        postGuid: String?,
        progressTimestamp: Long?
    ): Maybe<AVProgressState>
}
