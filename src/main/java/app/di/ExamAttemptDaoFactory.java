/*
 * The database comes from databaseProvider and is fetched inside get(), not when create() builds
 * the factory. So creating the factory does not resolve the database.
 */
package app.di;

import app.exam.attempt.ExamAttemptDao;
import com.oblezo.data.persistent.SkillcupDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies ExamAttemptDao. It is obtained via
 * DaoModule.provideUserExamAttemptsDao with the database passed in.
 */
public final class ExamAttemptDaoFactory implements Factory<ExamAttemptDao> {
   private final DaoModule module;
   private final Provider<SkillcupDatabase> databaseProvider;

   private ExamAttemptDaoFactory(DaoModule module, Provider<SkillcupDatabase> databaseProvider) {
      this.module = module;
      this.databaseProvider = databaseProvider;
   }

   public static ExamAttemptDaoFactory create(DaoModule module, Provider<SkillcupDatabase> databaseProvider) {
      return new ExamAttemptDaoFactory(module, databaseProvider);
   }

   public static ExamAttemptDao provide(DaoModule module, SkillcupDatabase database) {
      // Can be called directly with a database that is already resolved. If
      // provideUserExamAttemptsDao returns null, this throws NullPointerException.
      return Preconditions.<ExamAttemptDao>checkNotNullFromProvides(module.provideUserExamAttemptsDao(database));
   }

   @Override
   public ExamAttemptDao get() {
      // No DAO is kept, so each call resolves the database and calls the module again.
      return provide(module, databaseProvider.get());
   }
}
