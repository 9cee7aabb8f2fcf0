package app.di;

import app.card.TrainingCardsDao;
import com.oblezo.data.persistent.SkillcupDatabase;

/**
 * Supplies TrainingCardsDao from the DAO module using the database from the provider. The provider
 * is consulted on every get(), so this factory holds no instance of its own.
 */
public final class TrainingCardsDaoFactory implements dagger.internal.Factory<TrainingCardsDao> {
  private final DaoModule component;

  private final javax.inject.Provider<SkillcupDatabase> databaseProvider;

  private TrainingCardsDaoFactory(DaoModule component,
      javax.inject.Provider<SkillcupDatabase> databaseProvider) {
    this.component = component;
    this.databaseProvider = databaseProvider;
  }

  public static TrainingCardsDaoFactory create(DaoModule component,
      javax.inject.Provider<SkillcupDatabase> databaseProvider) {
    return new TrainingCardsDaoFactory(component, databaseProvider);
  }

  public static TrainingCardsDao provideTrainingCardsDao(DaoModule component, SkillcupDatabase database) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideTrainingCardsDao(database));
  }

  @Override
  public TrainingCardsDao get() {
    return provideTrainingCardsDao(component, databaseProvider.get());
  }
}
