/*
 * Each get() resolves a SkillcupDatabase and passes it with the DaoModule to the static
 * provideTrainingDataJoinDao, which calls the module method of that name. A null result raises
 * NullPointerException, and no DAO is stored in the factory.
 */
package app.di;

import com.oblezo.data.persistent.SkillcupDatabase;
import app.training.data.TrainingDataDao;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies the TrainingDataDao returned by the module's provideTrainingDataJoinDao for the given
 * database.
 */
public final class TrainingDataDaoFactory implements Factory<TrainingDataDao> {

	private final DaoModule module;
	private final Provider<SkillcupDatabase> databaseProvider;

	private TrainingDataDaoFactory(
			DaoModule module,
			Provider<SkillcupDatabase> databaseProvider
	) {
		this.module = module;
		this.databaseProvider = databaseProvider;
	}

	@Override
	public TrainingDataDao get() {
		return provideTrainingDataJoinDao(
				module,
				databaseProvider.get()
		);
	}

	public static TrainingDataDaoFactory create(
			DaoModule module,
			Provider<SkillcupDatabase> databaseProvider
	) {
		return new TrainingDataDaoFactory(
				module,
				databaseProvider
		);
	}

	/**
	 * The method name follows DaoModule.provideTrainingDataJoinDao, not the TrainingDataDao type
	 * it returns.
	 */
	public static TrainingDataDao provideTrainingDataJoinDao(
			DaoModule module,
			SkillcupDatabase database
	) {
		return Preconditions.checkNotNullFromProvides(
				module.provideTrainingDataJoinDao(database)
		);
	}
}
