package app.di;

import app.trajectory.CategoryStatsDao;
import com.oblezo.data.persistent.SkillcupDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies CategoryStatsDao. It is obtained from
 * DaoModule.provideTrajectoryDao with the SkillcupDatabase passed in.
 */
public final class CategoryStatsDaoFactory implements Factory<CategoryStatsDao> {
   private final DaoModule module;
   private final Provider<SkillcupDatabase> databaseProvider;

   private CategoryStatsDaoFactory(DaoModule module, Provider<SkillcupDatabase> databaseProvider) {
      this.module = module;
      this.databaseProvider = databaseProvider;
   }

   public static CategoryStatsDaoFactory create(DaoModule module, Provider<SkillcupDatabase> databaseProvider) {
      return new CategoryStatsDaoFactory(module, databaseProvider);
   }

   public static CategoryStatsDao provide(DaoModule module, SkillcupDatabase database) {
      return Preconditions.<CategoryStatsDao>checkNotNullFromProvides(module.provideTrajectoryDao(database));
   }

   @Override
   public CategoryStatsDao get() {
      // Resolves the database on each call and holds nothing between calls.
      return provide(module, databaseProvider.get());
   }
}
