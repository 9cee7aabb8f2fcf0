/*
 * Supplies the DuelGameDao by handing the SkillcupDatabase from databaseProvider to
 * DaoModule.provideDuelGamesDao. The database is resolved only when get() runs. If the module
 * returns a null DAO, this throws NullPointerException.
 */
package app.di;

import app.duel.DuelGameDao;
import com.oblezo.data.persistent.SkillcupDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DuelGameDaoFactory implements Factory<DuelGameDao> {
   private final DaoModule module;
   private final Provider<SkillcupDatabase> databaseProvider;

   private DuelGameDaoFactory(DaoModule module, Provider<SkillcupDatabase> databaseProvider) {
      this.module = module;
      this.databaseProvider = databaseProvider;
   }

   public static DuelGameDaoFactory create(DaoModule module, Provider<SkillcupDatabase> databaseProvider) {
      return new DuelGameDaoFactory(module, databaseProvider);
   }

   public static DuelGameDao provide(DaoModule module, SkillcupDatabase database) {
      return Preconditions.<DuelGameDao>checkNotNullFromProvides(module.provideDuelGamesDao(database));
   }

   @Override
   public DuelGameDao get() {
      // The factory holds no DAO, so each call resolves the database and calls the module again.
      return provide(module, databaseProvider.get());
   }
}
