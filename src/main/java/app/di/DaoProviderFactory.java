package app.di;

import com.oblezo.data.persistent.SkillcupDatabase;
import app.training.data.DaoProvider;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies the DaoProvider returned by the module's provideTrainingDataJoinDao for the given
 * database.
 */
public final class DaoProviderFactory implements Factory<DaoProvider> {

	private final DaoModule module;
	private final Provider<SkillcupDatabase> databaseProvider;

	private DaoProviderFactory(
			DaoModule module,
			Provider<SkillcupDatabase> databaseProvider
	) {
		this.module = module;
		this.databaseProvider = databaseProvider;
	}

	@Override
	public DaoProvider get() {
		return provideTrainingDataJoinDao(
				module,
				databaseProvider.get()
		);
	}

	public static DaoProviderFactory create(
			DaoModule module,
			Provider<SkillcupDatabase> databaseProvider
	) {
		return new DaoProviderFactory(
				module,
				databaseProvider
		);
	}

	public static DaoProvider provideTrainingDataJoinDao(
			DaoModule module,
			SkillcupDatabase database
	) {
		return Preconditions.checkNotNullFromProvides(
				module.provideTrainingDataJoinDao(database)
		);
	}
}
