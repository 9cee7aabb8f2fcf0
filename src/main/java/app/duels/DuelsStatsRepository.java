/*
 * Declares reactive access to duel statistics: a one-shot fetch, a save that only signals
 * completion, and a continuous stream of updates.
 */
package app.duels;

import com.oblezo.domain.entity.DuelsStats;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

public interface DuelsStatsRepository {

    Single<DuelsStats> fetchStats();

    Completable saveStats(DuelsStats stats);

    Flowable<DuelsStats> observeStats();
}
