package app.di;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import okhttp3.OkHttpClient;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;
/**
 * This is a third Retrofit built from the same RxJava2CallAdapterFactory, GsonConverterFactory and OkHttpClient inputs, this time by
 * provideTeamsRetrofit. Keep it apart from ApiRetrofitFactory and DummyRetrofitFactory.
 */
public final class TeamsRetrofitFactory implements Factory<Retrofit> {

	private final NetworkModule module;
	private final Provider<RxJava2CallAdapterFactory> apiProvider;
	private final Provider<GsonConverterFactory> localProvider;
	private final Provider<OkHttpClient> networkProvider;

	private TeamsRetrofitFactory(
			NetworkModule module,
			Provider<RxJava2CallAdapterFactory> apiProvider,
			Provider<GsonConverterFactory> localProvider,
			Provider<OkHttpClient> networkProvider
	) {
		this.module = module;
		this.apiProvider = apiProvider;
		this.localProvider = localProvider;
		this.networkProvider = networkProvider;
	}

	@Override
	public Retrofit get() {
		return provideTeamsRetrofit(
				module,
				apiProvider.get(),
				localProvider.get(),
				networkProvider.get()
		);
	}

	public static TeamsRetrofitFactory create(
			NetworkModule module,
			Provider<RxJava2CallAdapterFactory> apiProvider,
			Provider<GsonConverterFactory> localProvider,
			Provider<OkHttpClient> networkProvider
	) {
		return new TeamsRetrofitFactory(
				module,
				apiProvider,
				localProvider,
				networkProvider
		);
	}

	public static Retrofit provideTeamsRetrofit(
			NetworkModule module,
			RxJava2CallAdapterFactory rxFactory,
			GsonConverterFactory gsonFactory,
			OkHttpClient httpClient
	) {
		return Preconditions.checkNotNullFromProvides(
				module.provideTeamsRetrofit(
						rxFactory,
						gsonFactory,
						httpClient
				)
		);
	}
}
