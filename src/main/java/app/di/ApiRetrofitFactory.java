package app.di;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import okhttp3.OkHttpClient;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;
/**
 * Supplies the Retrofit built by provideApiRetrofit. DummyRetrofitFactory and TeamsRetrofitFactory
 * take the same three inputs but call other module methods, so the three are not interchangeable.
 */
public final class ApiRetrofitFactory implements Factory<Retrofit> {

	private final NetworkModule module;
	private final Provider<RxJava2CallAdapterFactory> apiProvider;
	private final Provider<GsonConverterFactory> localProvider;
	private final Provider<OkHttpClient> networkProvider;

	private ApiRetrofitFactory(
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
		// Providers are resolved left to right: apiProvider, then localProvider, then
		// networkProvider.
		return provideApiRetrofit(
				module,
				apiProvider.get(),
				localProvider.get(),
				networkProvider.get()
		);
	}

	public static ApiRetrofitFactory create(
			NetworkModule module,
			Provider<RxJava2CallAdapterFactory> apiProvider,
			Provider<GsonConverterFactory> localProvider,
			Provider<OkHttpClient> networkProvider
	) {
		return new ApiRetrofitFactory(
				module,
				apiProvider,
				localProvider,
				networkProvider
		);
	}

	public static Retrofit provideApiRetrofit(
			NetworkModule module,
			RxJava2CallAdapterFactory rxFactory,
			GsonConverterFactory gsonFactory,
			OkHttpClient httpClient
	) {
		return Preconditions.checkNotNullFromProvides(
				module.provideApiRetrofit(
						rxFactory,
						gsonFactory,
						httpClient
				)
		);
	}
}
