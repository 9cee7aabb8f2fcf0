/*
 * create() records the DaoModule and the database provider; get() resolves the database and
 * delegates to provideTrainingCategoryDao, which wraps the module call of the same name and throws
 * NullPointerException if it yields null.
 */
package app.di;

import app.training.data.TrainingLocalStore;
import com.oblezo.data.persistent.SkillcupDatabase;

/**
 * Supplies TrainingLocalStore from the DAO module, passing it the database the provider returns on
 * each get(). This class holds no store between calls.
 */
public final class TrainingLocalStoreFactory implements dagger.internal.Factory<TrainingLocalStore> {
  private final DaoModule component;

  private final javax.inject.Provider<SkillcupDatabase> databaseProvider;

  private TrainingLocalStoreFactory(DaoModule component,
      javax.inject.Provider<SkillcupDatabase> databaseProvider) {
    this.component = component;
    this.databaseProvider = databaseProvider;
  }

  public static TrainingLocalStoreFactory create(DaoModule component,
      javax.inject.Provider<SkillcupDatabase> databaseProvider) {
    return new TrainingLocalStoreFactory(component, databaseProvider);
  }

  /**
   * Named after DaoModule.provideTrainingCategoryDao but returns TrainingLocalStore;
   * TrainingCategoryDaoFactory uses provideTrainingDao for TrainingCategoryDao2.
   */
  public static TrainingLocalStore provideTrainingCategoryDao(DaoModule component,
      SkillcupDatabase database) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideTrainingCategoryDao(database));
  }

  @Override
  public TrainingLocalStore get() {
    return provideTrainingCategoryDao(component, databaseProvider.get());
  }
}
