/*
 * Contract for sessions: loading a LoginSession, fetching pages of sessions by offset, limit and
 * sort filter, dropping one session by id, and clearing the session.
 */
package session;

import com.oblezo.data.api.requests.SortFilter;
import com.oblezo.domain.entity.session.LoginSession;
import com.oblezo.domain.entity.session.SessionPageHolder;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface SessionRepository {
    Completable clearSession();

    Single<SessionPageHolder> fetchSessionPages(int offset, int limit, SortFilter sortFilter);

    Single<LoginSession> loadSession();

    Completable dropSession(String sessionId);
}
