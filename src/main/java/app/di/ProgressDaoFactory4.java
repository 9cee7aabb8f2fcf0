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
public final class ProgressDaoFactory4 implements Factory<TrainingCategoryPageKeyDao> {

	private final DaoModule module;
	private final Provider<SkillcupDatabase> databaseProvider;

	private ProgressDaoFactory4(
			DaoModule module,
			Provider<SkillcupDatabase> databaseProvider
	) {
		this.module = module;
		this.databaseProvider = databaseProvider;
	}

	@Override
	public TrainingCategoryPageKeyDao get() {
		return provideProgressDao(
				module,
				databaseProvider.get()
		);
	}

	public static ProgressDaoFactory4 create(
			DaoModule module,
			Provider<SkillcupDatabase> databaseProvider
	) {
		return new ProgressDaoFactory4(
				module,
				databaseProvider
		);
	}

	public static TrainingCategoryPageKeyDao provideProgressDao(
			DaoModule module,
			SkillcupDatabase database
	) {
		return Preconditions.checkNotNullFromProvides(
				module.provideTrainingCategoryPageKeysDao(database)
		);
	}
}
