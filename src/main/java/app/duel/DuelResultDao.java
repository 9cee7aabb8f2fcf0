package app.duel;

import java.util.List;

import rx.Completable;
import rx.Flow;

public interface DuelResultDao {
    Flow<List<DuelResult2>> getAllResults();

    Flow<DuelResult2> getResult(String gameGuid);

    void insertResult(DuelResult2 result);

    /**
     * After this, getAllResults no longer returns that result, because it lists only unsent rows.
     */
    Completable markResultSent(String gameGuid);
}
