/*
 * Supplies CategoryDao for injection: each get() fetches the database, then the static
 * provideBindingDao passes it to the module and turns a null result into a NullPointerException.
 */
package app.di;

import com.oblezo.data.persistent.SkillcupDatabase;
import app.training.data.CategoryDao;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies the CategoryDao returned by the module's provideBindingDao for the given database.
 */
public final class CategoryDaoFactory implements Factory<CategoryDao> {

	private final DaoModule module;
	private final Provider<SkillcupDatabase> databaseProvider;

	private CategoryDaoFactory(
			DaoModule module,
			Provider<SkillcupDatabase> databaseProvider
	) {
		this.module = module;
		this.databaseProvider = databaseProvider;
	}

	@Override
	public CategoryDao get() {
		return provideBindingDao(
				module,
				databaseProvider.get()
		);
	}

	public static CategoryDaoFactory create(
			DaoModule module,
			Provider<SkillcupDatabase> databaseProvider
	) {
		return new CategoryDaoFactory(
				module,
				databaseProvider
		);
	}

	/**
	 * Named after the module method it wraps rather than after CategoryDao. Callers that already
	 * hold a database can invoke it directly, without a factory or provider.
	 */
	public static CategoryDao provideBindingDao(
			DaoModule module,
			SkillcupDatabase applicationDatabase
	) {
		return Preconditions.checkNotNullFromProvides(
				module.provideBindingDao(applicationDatabase)
		);
	}
}
