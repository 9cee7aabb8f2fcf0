/*
 * Supplies DuelsStatsStore from DaoModule.provideDuelsStatsDao, called with the SkillcupDatabase
 * taken from databaseProvider. The module is held directly and reused, while the database is
 * looked up through its provider on every get(), so a new DAO call is made per request.
 */
package app.di;

import com.oblezo.data.persistent.SkillcupDatabase;

import app.duel.DuelsStatsStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DuelsStatsStoreFactory implements Factory<DuelsStatsStore> {
    private final DaoModule daoProvider;
    private final Provider<SkillcupDatabase> databaseProvider;

    private DuelsStatsStoreFactory(DaoModule daoModule, Provider<SkillcupDatabase> databaseProvider) {
        this.daoProvider = daoModule;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public DuelsStatsStore get() {
        return provide(this.daoProvider, this.databaseProvider.get());
    }

    public static DuelsStatsStoreFactory create(DaoModule daoModule, Provider<SkillcupDatabase> databaseProvider) {
        return new DuelsStatsStoreFactory(daoModule, databaseProvider);
    }

    public static DuelsStatsStore provide(DaoModule daoModule, SkillcupDatabase skillcupDatabase) {
        // A null from provideDuelsStatsDao fails here through checkNotNullFromProvides rather than
        // reaching the caller.
        return Preconditions.checkNotNullFromProvides(daoModule.provideDuelsStatsDao(skillcupDatabase));
    }
}
