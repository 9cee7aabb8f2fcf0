package app.di;

import qr.g0_2;
import rr.h_2;
import sr.a_2;
import wq.z_2;
import dagger.internal.Factory;
import dagger.internal.Provider;
import rn.g_2;

/**
 * Supplies the g0_2 built by provideApiRetrofit. CourseRepositoryFactory2 and CourseSyncFactory
 * take the same three inputs but call other module methods, so the three are not interchangeable.
 */
public final class CourseRepositoryFactory implements Factory<g0_2> {

	private final NetworkModule module;
	private final Provider<h_2> apiProvider;
	private final Provider<a_2> localProvider;
	private final Provider<z_2> networkProvider;

	private CourseRepositoryFactory(
			NetworkModule module,
			Provider<h_2> apiProvider,
			Provider<a_2> localProvider,
			Provider<z_2> networkProvider
	) {
		this.module = module;
		this.apiProvider = apiProvider;
		this.localProvider = localProvider;
		this.networkProvider = networkProvider;
	}

	@Override
	public g0_2 get() {
		// Providers are resolved left to right: apiProvider, then localProvider, then
		// networkProvider.
		return provideCourseRepository(
				module,
				apiProvider.get(),
				localProvider.get(),
				networkProvider.get()
		);
	}

	public static CourseRepositoryFactory create(
			NetworkModule module,
			Provider<h_2> apiProvider,
			Provider<a_2> localProvider,
			Provider<z_2> networkProvider
	) {
		return new CourseRepositoryFactory(
				module,
				apiProvider,
				localProvider,
				networkProvider
		);
	}

	public static g0_2 provideCourseRepository(
			NetworkModule module,
			h_2 rxFactory,
			a_2 gsonFactory,
			z_2 httpClient
	) {
		return g_2.d(
				module.provideApiRetrofit(
						rxFactory,
						gsonFactory,
						httpClient
				)
		);
	}
}
