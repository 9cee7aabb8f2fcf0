/*
 * Resolves the SkillcupDatabase from an h_2 holder at get() time, asks DaoModule for the join DAO
 * against it, and passes the result through g_2.d before returning it as a FavoriteCacheSource.
 */
package app.di;

import com.oblezo.data.persistent.SkillcupDatabase;

import app.favorite2.FavoriteCacheSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies FavoriteCacheSource from DaoModule.provideFavoritesJoinDao. This is a different DAO
 * from the one FavoriteCacheDaoFactory gets through provideFavoritesDao.
 */
public final class ProgressDaoFactory implements d_2<FavoriteCacheSource> {
    private final DaoModule daoProvider;
    private final h_2<SkillcupDatabase> databaseProvider;

    private ProgressDaoFactory(DaoModule daoModule, h_2<SkillcupDatabase> databaseProvider) {
        this.daoProvider = daoModule;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public FavoriteCacheSource get() {
        // The database holder is read on each call, so every get() makes a new
        // provideFavoritesJoinDao call; the DaoModule itself is fixed at create().
        return provide(this.daoProvider, this.databaseProvider.get());
    }

    public static ProgressDaoFactory create(DaoModule daoModule, h_2<SkillcupDatabase> databaseProvider) {
        return new ProgressDaoFactory(daoModule, databaseProvider);
    }

    public static FavoriteCacheSource provide(DaoModule daoModule, SkillcupDatabase skillcupDatabase) {
        return g_2.d(daoModule.provideFavoritesJoinDao(skillcupDatabase));
    }
}
