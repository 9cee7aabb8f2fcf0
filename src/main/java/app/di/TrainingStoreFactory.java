/*
 * Exposes the concrete FavoriteRepositoryImpl under the FavoriteService type. get resolves the
 * implementation from its provider, and provideTrainingStore passes it to
 * ProvidersModule.bindFavoriteInteractor, returning that result through g_2.d.
 */
package app.di;

import app.content.FavoriteRepositoryImpl;
import app.content.FavoriteService;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

public final class TrainingStoreFactory implements Factory<FavoriteService> {

	private final ProvidersModule module;
	/**
	 * The factory never builds the implementation itself; each get takes whatever this provider
	 * returns, so this provider decides whether instances are shared.
	 */
	private final Provider<FavoriteRepositoryImpl> sourceProvider;

	private TrainingStoreFactory(
			ProvidersModule module,
			Provider<FavoriteRepositoryImpl> sourceProvider
	) {
		this.module = module;
		this.sourceProvider = sourceProvider;
	}

	@Override
	public FavoriteService get() {
		return provideTrainingStore(
				module,
				sourceProvider.get()
		);
	}

	public static TrainingStoreFactory create(
			ProvidersModule module,
			Provider<FavoriteRepositoryImpl> sourceProvider
	) {
		return new TrainingStoreFactory(
				module,
				sourceProvider
		);
	}

	public static FavoriteService provideTrainingStore(
			ProvidersModule module,
			FavoriteRepositoryImpl favoriteStoreImpl
	) {
		return g_2.d(
				module.bindFavoriteInteractor(favoriteStoreImpl)
		);
	}
}
