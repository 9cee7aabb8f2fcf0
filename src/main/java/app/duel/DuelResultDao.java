/*
 * Declares reads, a single insert and a sent-flag update for stored duel results, using Maybe and
 * Completable.
 */
package app.duel;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Maybe;

public interface DuelResultDao {
    Maybe<List<DuelResult2>> getAllResults();

    Maybe<DuelResult2> getResult(String gameGuid);

    void insertResult(DuelResult2 result);

    Completable markResultSent(String gameGuid);
}
