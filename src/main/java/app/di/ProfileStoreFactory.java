/*
 * Exposes the concrete LikeInteractorImpl under the LikeInteractor type. get resolves the
 * implementation from its provider, and provideProfileStore hands it to
 * ProvidersModule.bindLikeInteractor, returning that result through g_2.d.
 */
package app.di;

import app.likes.LikeInteractor;
import app.likes.LikeInteractorImpl;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

public final class ProfileStoreFactory implements Factory<LikeInteractor> {

	private final ProvidersModule module;
	/**
	 * The factory never constructs the implementation itself, so how many instances exist is
	 * decided by this provider.
	 */
	private final Provider<LikeInteractorImpl> sourceProvider;

	private ProfileStoreFactory(
			ProvidersModule module,
			Provider<LikeInteractorImpl> sourceProvider
	) {
		this.module = module;
		this.sourceProvider = sourceProvider;
	}

	@Override
	public LikeInteractor get() {
		return provideProfileStore(
				module,
				sourceProvider.get()
		);
	}

	public static ProfileStoreFactory create(
			ProvidersModule module,
			Provider<LikeInteractorImpl> sourceProvider
	) {
		return new ProfileStoreFactory(
				module,
				sourceProvider
		);
	}

	public static LikeInteractor provideProfileStore(
			ProvidersModule module,
			LikeInteractorImpl likeInteractorImpl
	) {
		return g_2.d(
				module.bindLikeInteractor(likeInteractorImpl)
		);
	}
}
