/*
 * Gets a ReportDao from a SkillcupDatabase through DaoModule.provideReportsDao. get fetches the
 * database from its provider on each call, and the static provide rejects a null DAO.
 */
package app.di;

import app.report.ReportDao;
import com.oblezo.data.persistent.SkillcupDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReportDaoFactory implements Factory<ReportDao> {
  private final DaoModule module;

  // Resolved only inside get, so creating this factory does not touch the database binding.
  private final Provider<SkillcupDatabase> databaseProvider;

  private ReportDaoFactory(DaoModule module,
      Provider<SkillcupDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ReportDao get() {
    return provide(module, databaseProvider.get());
  }

  public static ReportDaoFactory create(DaoModule module,
      Provider<SkillcupDatabase> databaseProvider) {
    return new ReportDaoFactory(module, databaseProvider);
  }

  public static ReportDao provide(DaoModule instance, SkillcupDatabase database) {
    // A null DAO from the module throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideReportsDao(database));
  }
}
