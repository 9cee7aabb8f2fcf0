package app.di;

import qr.g0_2;
import rr.h_2;
import sr.a_2;
import wq.z_2;
import dagger.internal.Factory;
import dagger.internal.Provider;
import rn.g_2;

/**
 * This is a third g0_2 built from the same h_2, a_2 and z_2 inputs, this time by
 * provideTeamsRetrofit. Keep it apart from CourseRepositoryFactory and CourseRepositoryFactory2.
 */
public final class CourseSyncFactory implements Factory<g0_2> {

	private final NetworkModule module;
	private final Provider<h_2> apiProvider;
	private final Provider<a_2> localProvider;
	private final Provider<z_2> networkProvider;

	private CourseSyncFactory(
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
		return provideCourseSync(
				module,
				apiProvider.get(),
				localProvider.get(),
				networkProvider.get()
		);
	}

	public static CourseSyncFactory create(
			NetworkModule module,
			Provider<h_2> apiProvider,
			Provider<a_2> localProvider,
			Provider<z_2> networkProvider
	) {
		return new CourseSyncFactory(
				module,
				apiProvider,
				localProvider,
				networkProvider
		);
	}

	public static g0_2 provideCourseSync(
			NetworkModule module,
			h_2 rxFactory,
			a_2 gsonFactory,
			z_2 httpClient
	) {
		return g_2.d(
				module.provideTeamsRetrofit(
						rxFactory,
						gsonFactory,
						httpClient
				)
		);
	}
}
