package app.di;

import qr.g0_2;
import rr.h_2;
import sr.a_2;
import wq.z_2;
import dagger.internal.Factory;
import dagger.internal.Provider;
import rn.g_2;

/**
 * Has the same inputs and result type as CourseRepositoryFactory, but the g0_2 is built by
 * provideDummyRetrofit. A g0_2 from here is a separate binding from the other two.
 */
public final class CourseRepositoryFactory2 implements Factory<g0_2> {

	private final NetworkModule module;
	private final Provider<h_2> apiProvider;
	private final Provider<a_2> localProvider;
	private final Provider<z_2> networkProvider;

	private CourseRepositoryFactory2(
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
		return provideCourseRepositoryAlt(
				module,
				apiProvider.get(),
				localProvider.get(),
				networkProvider.get()
		);
	}

	public static CourseRepositoryFactory2 create(
			NetworkModule module,
			Provider<h_2> apiProvider,
			Provider<a_2> localProvider,
			Provider<z_2> networkProvider
	) {
		return new CourseRepositoryFactory2(
				module,
				apiProvider,
				localProvider,
				networkProvider
		);
	}

	public static g0_2 provideCourseRepositoryAlt(
			NetworkModule module,
			h_2 rxFactory,
			a_2 gsonFactory,
			z_2 httpClient
	) {
		return g_2.d(
				module.provideDummyRetrofit(
						rxFactory,
						gsonFactory,
						httpClient
				)
		);
	}
}
