package app.di;

import app.card.CardRemoteSource;
import com.oblezo.data.persistent.SkillcupDatabase;

/**
 * Supplies CardRemoteSource from the DAO module using the database from the provider. The provider
 * is consulted on every get(), so this factory holds no instance of its own.
 */
public final class CardRemoteSourceFactory implements dagger.internal.Factory<CardRemoteSource> {
  private final DaoModule component;

  private final javax.inject.Provider<SkillcupDatabase> databaseProvider;

  private CardRemoteSourceFactory(DaoModule component,
      javax.inject.Provider<SkillcupDatabase> databaseProvider) {
    this.component = component;
    this.databaseProvider = databaseProvider;
  }

  public static CardRemoteSourceFactory create(DaoModule component,
      javax.inject.Provider<SkillcupDatabase> databaseProvider) {
    return new CardRemoteSourceFactory(component, databaseProvider);
  }

  public static CardRemoteSource provideTrainingCardsDao(DaoModule component, SkillcupDatabase database) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideTrainingCardsDao(database));
  }

  @Override
  public CardRemoteSource get() {
    return provideTrainingCardsDao(component, databaseProvider.get());
  }
}
