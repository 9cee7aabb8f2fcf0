/*
 * Wraps DaoModule.provideFavoritesDao in a Dagger Factory: create stores the module and a database
 * provider, and get() pulls a database and hands both to the static provide, which rejects a null
 * DAO.
 */
package app.di;

import com.oblezo.data.persistent.SkillcupDatabase;

import app.favorite2.FavoriteCacheDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies FavoriteCacheDao, obtained from DaoModule.provideFavoritesDao over SkillcupDatabase.
 */
public final class FavoriteCacheDaoFactory implements Factory<FavoriteCacheDao> {
    /**
     * Despite its name, this field holds the DaoModule itself rather than a Provider, and it is
     * the receiver of provideFavoritesDao.
     */
    private final DaoModule daoProvider;
    private final Provider<SkillcupDatabase> databaseProvider;

    private FavoriteCacheDaoFactory(DaoModule daoModule, Provider<SkillcupDatabase> databaseProvider) {
        this.daoProvider = daoModule;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public FavoriteCacheDao get() {
        // The database is fetched from its provider on every call, before the DAO is derived from
        // it.
        return provide(this.daoProvider, this.databaseProvider.get());
    }

    public static FavoriteCacheDaoFactory create(DaoModule daoModule, Provider<SkillcupDatabase> databaseProvider) {
        return new FavoriteCacheDaoFactory(daoModule, databaseProvider);
    }

    public static FavoriteCacheDao provide(DaoModule daoModule, SkillcupDatabase skillcupDatabase) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null, so
        // callers never receive a null DAO.
        return Preconditions.checkNotNullFromProvides(daoModule.provideFavoritesDao(skillcupDatabase));
    }
}
