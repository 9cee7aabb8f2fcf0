/*
 * Hands out the ValviNixJoinInserter returned by DaoModule.provideTrainingJoinCardsDao, given the
 * SkillcupDatabase resolved from its provider whenever get is called.
 */
package app.di;

import com.oblezo.data.persistent.SkillcupDatabase;

import app.training.data.ValviNixJoinInserter;

public final class ValviNixJoinInserterFactory implements dagger.internal.Factory<ValviNixJoinInserter> {
  private final DaoModule module;

  private final javax.inject.Provider<SkillcupDatabase> databaseProvider;

  private ValviNixJoinInserterFactory(DaoModule module, javax.inject.Provider<SkillcupDatabase> database) {
    this.module = module;
    this.databaseProvider = database;
  }

  @Override
  public ValviNixJoinInserter get() {
    // The database is resolved before each module call; nothing is cached.
    return provide(module, databaseProvider.get());
  }

  public static ValviNixJoinInserterFactory create(DaoModule module,
      javax.inject.Provider<SkillcupDatabase> database) {
    return new ValviNixJoinInserterFactory(module, database);
  }

  public static ValviNixJoinInserter provide(DaoModule instance, SkillcupDatabase database) {
    // Throws NullPointerException if provideTrainingJoinCardsDao returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideTrainingJoinCardsDao(database));
  }
}
