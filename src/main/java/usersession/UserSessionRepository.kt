package usersession

import com.oblezo.data.persistent.SkillcupDatabase
import com.oblezo.domain.entity.session.LoginSession
import app.convert.ValueConverter
import app.session3.UserSessionDao
import app.session3.UserSessionObject
import un.b_2
import un.v_2

class UserSessionRepository constructor(
  private val userSessionDao: UserSessionDao,
  private val database: SkillcupDatabase,
  private val converter: ValueConverter<LoginSession, UserSessionObject>
) : SessionLocalStore {

  /**
   * Counts rows whose current flag is false.
   */
  override fun countActiveSessions(): v_2<Int> = userSessionDao.countByCurrent(false)

  override fun clearAllSessionsAsync(): b_2 = b_2.x { userSessionDao.deleteAll() }

  /**
   * The session is converted before insertion; no rows are removed first.
   */
  override fun insertSessionAsync(session: LoginSession): b_2 = b_2.x {
      userSessionDao.insert(converter.convert(session))
  }

  override fun currentSessionsPaged(): x1.r_2.c_2<Int, LoginSession> {
    // Includes every stored session, current or not.
    val dataSourceFactory = userSessionDao.getAllPaged()
    return dataSourceFactory.l { converter.convertListBack(it) }
  }

  override fun filteredSessionsPaged(): x1.r_2.c_2<Int, LoginSession> {
    // Only rows with the current flag set to true.
    val dataSourceFactory = userSessionDao.getPagedByCurrent(true)
    return dataSourceFactory.l { converter.convertListBack(it) }
  }

  override fun nonCurrentSessionsPaged(): x1.r_2.c_2<Int, LoginSession> {
    val dataSourceFactory = userSessionDao.getPagedByCurrent(false)
    return dataSourceFactory.l { converter.convertListBack(it) }
  }

  override fun countSessions(): v_2<Int> = userSessionDao.countAll()

  override fun removeSessionsAsync(sessions: List<LoginSession>, save: Boolean): b_2 =
      b_2.x {
        // Only sessions flagged current are written. Without save, the existing current rows are
        // kept and the new ones are added on top.
        val toInsert = sessions.filter { it.isCurrentSession }
        saveSessions(toInsert, save) { userSessionDao.deleteByCurrent(true) }
      }

  override fun removeOtherSessionsAsync(sessions: List<LoginSession>, save: Boolean): b_2 =
      b_2.x {
        // Only non-current sessions are written. With save, the old non-current rows are deleted
        // first.
        val toInsert = sessions.filter { !it.isCurrentSession }
        saveSessions(toInsert, save) { userSessionDao.deleteByCurrent(false) }
      }

  // With save set, beforeInsert and the insert run in one database transaction.
  private fun saveSessions(
    toInsert: List<LoginSession>,
    save: Boolean,
    beforeInsert: () -> Unit
  ) {
    val objects = converter.convertList(toInsert)
    when {
        save -> database.Z {
          beforeInsert()
          // Throws if convertList returned null, even for an empty input list.
          userSessionDao.insertAll(objects!!)
        }
        else -> userSessionDao.insertAll(objects!!)
    }
  }
}
