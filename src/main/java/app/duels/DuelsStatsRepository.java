package app.duels;

import com.oblezo.domain.entity.DuelsStats;

import un.b_2;
import un.h_2;
import un.v_2;

/**
 * Fetches, saves and observes duel stats.
 */
public interface DuelsStatsRepository {

    h_2<DuelsStats> fetchStats();

    b_2 saveStats(DuelsStats stats);

    v_2<DuelsStats> observeStats();
}
