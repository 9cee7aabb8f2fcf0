/*
 * Each get() resolves a SkillcupDatabase from the stored provider and passes it with the DaoModule
 * to the static provideTrainingDao, which forwards to the module and throws NullPointerException
 * on a null DAO. No DAO is held between calls.
 */
package app.di;

import com.oblezo.data.persistent.SkillcupDatabase;
import app.training.data.TrainingCategoryDao2;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies the TrainingCategoryDao2 returned by the module's provideTrainingDao for the given
 * database.
 */
public final class TrainingCategoryDaoFactory implements Factory<TrainingCategoryDao2> {

	private final DaoModule module;
	private final Provider<SkillcupDatabase> databaseProvider;

	private TrainingCategoryDaoFactory(
			DaoModule module,
			Provider<SkillcupDatabase> databaseProvider
	) {
		this.module = module;
		this.databaseProvider = databaseProvider;
	}

	@Override
	public TrainingCategoryDao2 get() {
		return provideTrainingDao(
				module,
				databaseProvider.get()
		);
	}

	public static TrainingCategoryDaoFactory create(
			DaoModule module,
			Provider<SkillcupDatabase> databaseProvider
	) {
		return new TrainingCategoryDaoFactory(
				module,
				databaseProvider
		);
	}

	/**
	 * Static so a caller with a database already in hand can obtain the DAO without building the
	 * factory.
	 */
	public static TrainingCategoryDao2 provideTrainingDao(
			DaoModule module,
			SkillcupDatabase database
	) {
		return Preconditions.checkNotNullFromProvides(
				module.provideTrainingDao(database)
		);
	}
}
