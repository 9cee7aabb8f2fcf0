/*
 * Declares the stored-session operations as RxJava types: the two counts come back as Single<Int>,
 * inserts, deletes, clears and list saves as Completable, and three list queries as Paging
 * DataSource.Factory objects.
 */
package usersession

import androidx.paging.DataSource
import com.oblezo.domain.entity.session.LoginSession
import io.reactivex.Completable
import io.reactivex.Single

/** The sessions kept in the user_sessions table while a session list is shown. */
interface SessionLocalStore {
    fun countActiveSessions(): Single<Int>

    fun clearAllSessionsAsync(): Completable

    fun insertSessionAsync(session: LoginSession): Completable

    fun deleteSession(session: LoginSession): Completable

    /**
     * A paged list can build a fresh DataSource from each factory whenever the stored data is
     * invalidated.
     */
    fun allSessionsPaged(): DataSource.Factory<Int, LoginSession>

    fun currentSessionsPaged(): DataSource.Factory<Int, LoginSession>

    fun nonCurrentSessionsPaged(): DataSource.Factory<Int, LoginSession>

    fun countSessions(): Single<Int>

    fun saveCurrentSessionsAsync(sessions: List<LoginSession>, replace: Boolean): Completable

    fun saveOtherSessionsAsync(sessions: List<LoginSession>, replace: Boolean): Completable
}
