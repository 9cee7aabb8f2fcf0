package app.di;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import okhttp3.OkHttpClient;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;
/**
 * Has the same inputs and result type as ApiRetrofitFactory, but the Retrofit is built by
 * provideDummyRetrofit. A Retrofit from here is a separate binding from the other two.
 */
public final class DummyRetrofitFactory implements Factory<Retrofit> {

	private final NetworkModule module;
	private final Provider<RxJava2CallAdapterFactory> apiProvider;
	private final Provider<GsonConverterFactory> localProvider;
	private final Provider<OkHttpClient> networkProvider;

	private DummyRetrofitFactory(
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
		return provideDummyRetrofit(
				module,
				apiProvider.get(),
				localProvider.get(),
				networkProvider.get()
		);
	}

	public static DummyRetrofitFactory create(
			NetworkModule module,
			Provider<RxJava2CallAdapterFactory> apiProvider,
			Provider<GsonConverterFactory> localProvider,
			Provider<OkHttpClient> networkProvider
	) {
		return new DummyRetrofitFactory(
				module,
				apiProvider,
				localProvider,
				networkProvider
		);
	}

	public static Retrofit provideDummyRetrofit(
			NetworkModule module,
			RxJava2CallAdapterFactory rxFactory,
			GsonConverterFactory gsonFactory,
			OkHttpClient httpClient
	) {
		return Preconditions.checkNotNullFromProvides(
				module.provideDummyRetrofit(
						rxFactory,
						gsonFactory,
						httpClient
				)
		);
	}
}
