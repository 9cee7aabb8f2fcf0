/*
 * Supplies DuelQuestionDao: create stores a DaoModule and a database provider. get() resolves the
 * database and hands both to the static provide, which calls provideDuelsDao and throws
 * NullPointerException on a null result.
 */
package app.di;

import app.duel.DuelQuestionDao;
import com.oblezo.data.persistent.SkillcupDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies DuelQuestionDao through DaoModule.provideDuelsDao, reading from the SkillcupDatabase
 * supplied.
 */
public final class DuelQuestionDaoFactory implements Factory<DuelQuestionDao> {
   private final DaoModule module;
   private final Provider<SkillcupDatabase> databaseProvider;

   private DuelQuestionDaoFactory(DaoModule module, Provider<SkillcupDatabase> databaseProvider) {
      this.module = module;
      this.databaseProvider = databaseProvider;
   }

   public static DuelQuestionDaoFactory create(DaoModule module, Provider<SkillcupDatabase> databaseProvider) {
      return new DuelQuestionDaoFactory(module, databaseProvider);
   }

   /**
    * The explicit type argument on checkNotNullFromProvides only fixes the return type; a non-null
    * result is passed through unchanged.
    */
   public static DuelQuestionDao provide(DaoModule module, SkillcupDatabase database) {
      return Preconditions.<DuelQuestionDao>checkNotNullFromProvides(module.provideDuelsDao(database));
   }

   @Override
   public DuelQuestionDao get() {
      // The database is resolved per call, and nothing is kept.
      return provide(module, databaseProvider.get());
   }
}
