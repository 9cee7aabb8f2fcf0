/*
 * Supplies a duel-statistics screen with two streams of duel items, recent and history, plus a
 * games count taken from the interactor's stats. Each duel stream and its loader are built on
 * first request and cached, so later calls return the same objects. Both loaders get the same
 * disposables and the same refreshSubject, and this class never emits into that subject itself.
 */
package com.oblezo.delivery.screens.duels.stats;

import com.oblezo.delivery.common.android.SkillcupViewModel;
import com.oblezo.domain.entity.DuelGameItem;
import com.oblezo.domain.entity.DuelsStats;

import d1.f1_2;
import d1.z1_2;

import lm.n_2;

import u9.DuelsInteractor;

public class DuelStatViewModel extends SkillcupViewModel {
    private final DuelsInteractor repository;

    private final nn.b_2<Boolean> refreshSubject = nn.b_2.k1();

    private HistoryDuelsLoader historyAdapter;

    private RecentDuelsLoader recentAdapter;
    private lm.f_2<f1_2<DuelGameItem>> recentDuels;
    private lm.f_2<f1_2<DuelGameItem>> historyDuels;

    public DuelStatViewModel(DuelsInteractor repository) {
        this.repository = repository;
    }

    /**
     * Created at most once. getRecentDuels calls this only on its first build, so the loader is
     * attached to a single stream.
     */
    private RecentDuelsLoader getRecentAdapter() {
        if (recentAdapter == null) {
            recentAdapter = new RecentDuelsLoader(repository, disposables, refreshSubject);
        }
        return recentAdapter;
    }

    private HistoryDuelsLoader getHistoryAdapter() {
        if (historyAdapter == null) {
            historyAdapter = new HistoryDuelsLoader(repository, disposables, refreshSubject);
        }
        return historyAdapter;
    }

    /**
     * Built on the first call only. Any later call returns the cached object instead of a new
     * chain over getRecentDuelsSource.
     */
    lm.f_2<f1_2<DuelGameItem>> getRecentDuels() {
        if (recentDuels == null) {
            recentDuels = new z1_2<>(
                    repository.getRecentDuelsSource(),
                        new f1_2.d_2.a_2()
                            .b(false)
                            .f(2)
                            .e(RecentDuelsLoader.PAGE_SIZE)
                            .a())
                    .c(getRecentAdapter())
                    .a(lm.a_2.LATEST)
                    .N(1)
                    .j0();
        }
        return recentDuels;
    }

    /**
     * Mirrors getRecentDuels over the history source and the history loader, and is also cached
     * after the first call.
     */
    lm.f_2<f1_2<DuelGameItem>> getHistoryDuels() {
        if (historyDuels == null) {
            historyDuels = new z1_2<>(
                    repository.getHistoryDuelsSource(),
                    new f1_2.d_2.a_2()
                            .b(false)
                            .f(2)
                            .e(RecentDuelsLoader.PAGE_SIZE)
                            .a())
                    .c(getHistoryAdapter())
                    .a(lm.a_2.LATEST)
                    .N(1)
                    .j0();
        }
        return historyDuels;
    }
    /**
     * Not cached: each call builds a fresh chain over getStats that maps every stats value to its
     * games count.
     */
    n_2<Integer> gamesCount() {
        return repository.getStats()
                .h0()
                .q0(DuelsStats::getGamesCount)
                .P0(mn.a_2.c());
    }
}
