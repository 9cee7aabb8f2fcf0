/*
 * Adapts a DaoModule and a SkillcupDatabase provider into a Dagger Factory for TrajectoryListDao.
 * create stores the module and the provider. get pulls the database from the provider and hands
 * both to the static provide, which asks the module for the DAO and rejects a null result.
 */
package app.di;

import app.trajectory.TrajectoryListDao;
import com.oblezo.data.persistent.SkillcupDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies TrajectoryListDao. It is obtained from
 * DaoModule.provideTrajectoryListDao with the SkillcupDatabase passed in.
 */
public final class TrajectoryListDaoFactory implements Factory<TrajectoryListDao> {
   private final DaoModule module;
   /**
    * Kept unresolved, so building this factory never opens or looks up the database.
    */
   private final Provider<SkillcupDatabase> databaseProvider;

   private TrajectoryListDaoFactory(DaoModule module, Provider<SkillcupDatabase> databaseProvider) {
      this.module = module;
      this.databaseProvider = databaseProvider;
   }

   public static TrajectoryListDaoFactory create(DaoModule module, Provider<SkillcupDatabase> databaseProvider) {
      return new TrajectoryListDaoFactory(module, databaseProvider);
   }

   /**
    * Static, so a caller that already holds a database can skip the provider; a null from
    * provideTrajectoryListDao throws NullPointerException.
    */
   public static TrajectoryListDao provide(DaoModule module, SkillcupDatabase database) {
      return Preconditions.<TrajectoryListDao>checkNotNullFromProvides(module.provideTrajectoryListDao(database));
   }

   @Override
   public TrajectoryListDao get() {
      // Resolves the database on each call and holds nothing between calls.
      return provide(module, databaseProvider.get());
   }
}
