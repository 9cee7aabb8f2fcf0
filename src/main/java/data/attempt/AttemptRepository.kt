package data.attempt

import com.oblezo.domain.entity.attempt.Attempt
import io.reactivex.Single

/**
 * The attempts kept in the attempt table (AttemptRepository2 implements it, the reports
 * interactor is given it): the attempts started and not yet closed by their termination report.
 */
interface AttemptRepository {
    fun getAttempts(): Single<List<Attempt>>

    fun deleteByIds(attemptIds: List<String>)

    fun saveAttempts(attempts: List<Attempt>)
}
