/*
 * Local session store over a DAO, with ValueConverter turning LoginSession into UserSessionObject
 * for writes and back for reads. Current and non-current sessions live in the same table, split by
 * a current flag. Each save method filters its own half and, with replace, clears only that half.
 * Writes are wrapped in Completable.fromAction, so nothing touches the database until
 * subscription, on whatever scheduler the caller picks.
 */
package usersession

import com.oblezo.data.persistent.SkillcupDatabase
import com.oblezo.domain.entity.session.LoginSession
import app.convert.ValueConverter
import app.session3.UserSessionDao
import app.session3.UserSessionObject
import androidx.paging.DataSource
import io.reactivex.Completable
import io.reactivex.Single

class UserSessionRepository constructor(
  private val userSessionDao: UserSessionDao,
  private val database: SkillcupDatabase,
  private val converter: ValueConverter<LoginSession, UserSessionObject>
) : SessionLocalStore {

  /**
   * Counts rows whose current flag is false, so current sessions are not included.
   */
  override fun countActiveSessions(): Single<Int> = userSessionDao.countByCurrent(false)

  /**
   * Removes rows of both kinds, current and non-current.
   */
  override fun clearAllSessionsAsync(): Completable = Completable.fromAction { userSessionDao.deleteAll() }

  override fun insertSessionAsync(session: LoginSession): Completable = Completable.fromAction {
      userSessionDao.insertAll(listOf(converter.convert(session)))
  }

  override fun deleteSession(session: LoginSession): Completable = Completable.fromAction {
      userSessionDao.delete(converter.convert(session))
  }

  /**
   * mapByPage converts each page as it loads, so only loaded rows are converted back to
   * LoginSession.
   */
  override fun allSessionsPaged(): DataSource.Factory<Int, LoginSession> {
    val dataSourceFactory = userSessionDao.getAllPaged()
    return dataSourceFactory.mapByPage { converter.reverseList(it) }
  }

  override fun currentSessionsPaged(): DataSource.Factory<Int, LoginSession> {
    val dataSourceFactory = userSessionDao.getPagedByCurrent(true)
    return dataSourceFactory.mapByPage { converter.reverseList(it) }
  }

  override fun nonCurrentSessionsPaged(): DataSource.Factory<Int, LoginSession> {
    val dataSourceFactory = userSessionDao.getPagedByCurrent(false)
    return dataSourceFactory.mapByPage { converter.reverseList(it) }
  }

  override fun countSessions(): Single<Int> = userSessionDao.count2()

  override fun saveCurrentSessionsAsync(sessions: List<LoginSession>, replace: Boolean): Completable =
      Completable.fromAction {
        // Only sessions flagged current are written. Without replace, the existing current rows are
        // kept and the new ones are added on top.
        val toInsert = sessions.filter { it.isCurrentSession }
        // Example: with replace set and input of two current sessions and one other, the stored
        // current rows are deleted and the two are inserted. Non-current rows stay as they were.
        saveSessions(toInsert, replace) { userSessionDao.deleteByCurrent(true) }
      }

  override fun saveOtherSessionsAsync(sessions: List<LoginSession>, replace: Boolean): Completable =
      Completable.fromAction {
        // Only non-current sessions are written. With replace, the old non-current rows are deleted
        // first.
        val toInsert = sessions.filter { !it.isCurrentSession }
        saveSessions(toInsert, replace) { userSessionDao.deleteByCurrent(false) }
      }

  // With replace set, beforeInsert and the insert run in one database transaction.
  private fun saveSessions(
    toInsert: List<LoginSession>,
    replace: Boolean,
    beforeInsert: () -> Unit
  ) {
    // Conversion happens before any delete, so an exception here ends the call with the table
    // unchanged.
    val objects = converter.convertList(toInsert)
    when {
        // Inside Room's runInTransaction, an exception from the insert means the delete is not
        // committed either, so the old rows stay.
        replace -> database.runInTransaction(Runnable {
          beforeInsert()
          userSessionDao.insertAll(objects!!)
        })
        else -> userSessionDao.insertAll(objects!!)
    }
  }
}
