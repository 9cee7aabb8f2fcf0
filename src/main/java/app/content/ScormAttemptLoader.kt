/*
 * Builds the SCORM attempt state as an RxJava Single. loadAttemptState emits a default
 * ScormAttemptState regardless of the id or version passed.
 */
package app.content

import app.reports.ReportRepository
import app.scorm.AttemptsRepository
import com.oblezo.domain.entity.CompositeId
import io.reactivex.Single

class ScormAttemptLoader(
    private val attemptsRepo: AttemptsRepository,
    private val reportRepo: ReportRepository,
    private val eventHubInteractor: ForwardingDataSource
) {

    fun loadAttemptState(
        compositeId: CompositeId,
        contentVersion: Long?
    ): Single<ScormAttemptState> {
        // Single.just emits this value on subscription without calling any injected repository.
        return Single.just(ScormAttemptState())
    }

    data class ScormAttemptState(val attemptId: String = "",
                                 val isFirstTime: Boolean = false)

}
