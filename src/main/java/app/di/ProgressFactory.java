package app.di;

import app.training.data.TrainingLocalStore;
import com.oblezo.data.persistent.SkillcupDatabase;

/**
 * Supplies TrainingLocalStore from the DAO module, passing it the database the provider returns on
 * each get(). This class holds no store between calls.
 */
public final class ProgressFactory implements dagger.internal.Factory<TrainingLocalStore> {
  private final DaoModule component;

  private final javax.inject.Provider<SkillcupDatabase> databaseProvider;

  private ProgressFactory(DaoModule component,
      javax.inject.Provider<SkillcupDatabase> databaseProvider) {
    this.component = component;
    this.databaseProvider = databaseProvider;
  }

  public static ProgressFactory create(DaoModule component,
      javax.inject.Provider<SkillcupDatabase> databaseProvider) {
    return new ProgressFactory(component, databaseProvider);
  }

  public static TrainingLocalStore provideProgress(DaoModule component,
      SkillcupDatabase database) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideTrainingCategoryDao(database));
  }

  @Override
  public TrainingLocalStore get() {
    return provideProgress(component, databaseProvider.get());
  }
}
