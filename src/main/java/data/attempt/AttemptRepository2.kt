/*
 * Persists Attempt entities through AttemptDao, converting them to AttemptObject rows on save.
 */
package data.attempt

import app.attempt.AttemptDao
import app.attempt.AttemptObject
import app.convert.ValueConverter
import com.oblezo.domain.entity.attempt.Attempt
import com.google.gson.Gson
import io.reactivex.Single

class AttemptRepository2 constructor(
    private val attemptDao: AttemptDao,
    private val gson: Gson,
    private val attemptEntityToObject: ValueConverter<Attempt, AttemptObject>,
) : AttemptRepository {

    override fun getAttempts(): Single<List<Attempt>> {
        // Stored AttemptObjects are turned back into Attempt entities with reverseList before
        // they reach callers.
        return attemptDao.loadAttempts()
            .map(attemptEntityToObject::reverseList)
    }

    /**
     * Ids go straight to the DAO with no conversion, and unlike loading, this call returns nothing
     * to observe.
     */
    override fun deleteByIds(attemptIds: List<String>) {
        attemptDao.deleteAttempts(attemptIds)
    }

    override fun saveAttempts(attempts: List<Attempt>) {
        // convertList maps each Attempt to an AttemptObject before the DAO stores the batch.
        val list = attemptEntityToObject.convertList(attempts)
        attemptDao.saveAttempts(list)
    }
}
