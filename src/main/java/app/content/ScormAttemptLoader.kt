package app.content

import app.reports.ReportRepository
import app.scorm.AttemptsRepository
import com.oblezo.domain.entity.CompositeId
import un.v_2

class ScormAttemptLoader(
    private val attemptsRepo: AttemptsRepository,
    private val reportRepo: ReportRepository,
    private val eventHubInteractor: EventHubInteractor
) {

    fun loadAttemptState(
        compositeId: CompositeId,
        contentVersion: Long?
    ): v_2<ScormAttemptState> {
        return v_2.x(ScormAttemptState())
    }

    /**
     * Defaults are an empty attempt id and isFirstTime false.
     */
    data class ScormAttemptState(val attemptId: String = "",
                                 val isFirstTime: Boolean = false)

}
