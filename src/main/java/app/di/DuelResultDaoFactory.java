/*
 * Supplies the DuelResultDao by passing the SkillcupDatabase from databaseProvider to
 * DaoModule.provideDuelResultsDao. The database is resolved lazily inside get(). If the module
 * returns a null DAO, this throws NullPointerException.
 */
package app.di;

import app.duel.DuelResultDao;
import com.oblezo.data.persistent.SkillcupDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DuelResultDaoFactory implements Factory<DuelResultDao> {
   private final DaoModule module;
   private final Provider<SkillcupDatabase> databaseProvider;

   private DuelResultDaoFactory(DaoModule module, Provider<SkillcupDatabase> databaseProvider) {
      this.module = module;
      this.databaseProvider = databaseProvider;
   }

   public static DuelResultDaoFactory create(DaoModule module, Provider<SkillcupDatabase> databaseProvider) {
      return new DuelResultDaoFactory(module, databaseProvider);
   }

   public static DuelResultDao provide(DaoModule module, SkillcupDatabase database) {
      return Preconditions.<DuelResultDao>checkNotNullFromProvides(module.provideDuelResultsDao(database));
   }

   @Override
   public DuelResultDao get() {
      // Nothing is cached here, so repeated calls resolve the database and call the module again.
      return provide(module, databaseProvider.get());
   }
}
