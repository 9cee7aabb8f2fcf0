package app.di;

import com.oblezo.data.persistent.SkillcupDatabase;
import app.training.data.CategoryDao;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies the CategoryDao returned by the module's provideBindingDao for the given database.
 */
public final class DuelDaoFactory implements Factory<CategoryDao> {

	private final DaoModule module;
	private final Provider<SkillcupDatabase> databaseProvider;

	private DuelDaoFactory(
			DaoModule module,
			Provider<SkillcupDatabase> databaseProvider
	) {
		this.module = module;
		this.databaseProvider = databaseProvider;
	}

	@Override
	public CategoryDao get() {
		return provideDuelDao(
				module,
				databaseProvider.get()
		);
	}

	public static DuelDaoFactory create(
			DaoModule module,
			Provider<SkillcupDatabase> databaseProvider
	) {
		return new DuelDaoFactory(
				module,
				databaseProvider
		);
	}

	public static CategoryDao provideDuelDao(
			DaoModule module,
			SkillcupDatabase applicationDatabase
	) {
		return Preconditions.checkNotNullFromProvides(
				module.provideBindingDao(applicationDatabase)
		);
	}
}
