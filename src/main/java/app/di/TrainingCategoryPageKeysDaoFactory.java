/*
 * Each get() resolves the database from the stored provider and hands it, with the DaoModule, to
 * the static provideTrainingCategoryPageKeysDao, which forwards to the module method of the same
 * name. A null DAO from the module throws NullPointerException, and nothing is cached between
 * calls.
 */
package app.di;

import com.oblezo.data.persistent.SkillcupDatabase;
import app.training.data.TrainingCategoryPageKeyDao;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies the TrainingCategoryPageKeyDao returned by the module's provideTrainingCategoryPageKeysDao for the
 * given database.
 */
public final class TrainingCategoryPageKeysDaoFactory implements Factory<TrainingCategoryPageKeyDao> {

	private final DaoModule module;
	/**
	 * Resolved lazily: the database is requested inside get(), never at create() time.
	 */
	private final Provider<SkillcupDatabase> databaseProvider;

	private TrainingCategoryPageKeysDaoFactory(
			DaoModule module,
			Provider<SkillcupDatabase> databaseProvider
	) {
		this.module = module;
		this.databaseProvider = databaseProvider;
	}

	@Override
	public TrainingCategoryPageKeyDao get() {
		return provideTrainingCategoryPageKeysDao(
				module,
				databaseProvider.get()
		);
	}

	public static TrainingCategoryPageKeysDaoFactory create(
			DaoModule module,
			Provider<SkillcupDatabase> databaseProvider
	) {
		return new TrainingCategoryPageKeysDaoFactory(
				module,
				databaseProvider
		);
	}

	/**
	 * Static so a caller holding a database can get the DAO directly; the parameter order matches
	 * the module method.
	 */
	public static TrainingCategoryPageKeyDao provideTrainingCategoryPageKeysDao(
			DaoModule module,
			SkillcupDatabase database
	) {
		return Preconditions.checkNotNullFromProvides(
				module.provideTrainingCategoryPageKeysDao(database)
		);
	}
}
