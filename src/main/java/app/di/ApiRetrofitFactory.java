/*
 * Dagger factory that supplies a Retrofit from an RxJava2 call adapter factory, a Gson converter
 * factory and an OkHttpClient. get() resolves the three providers and passes the values to the
 * static provideApiRetrofit. provideApiRetrofit calls NetworkModule.provideApiRetrofit and throws
 * NullPointerException if it returns null. No Retrofit is stored, so each get() yields what the
 * module builds from the current provider values.
 */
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
	private final Provider<RxJava2CallAdapterFactory> callAdapterFactoryProvider;
	private final Provider<GsonConverterFactory> converterFactoryProvider;
	private final Provider<OkHttpClient> clientProvider;

	private ApiRetrofitFactory(
			NetworkModule module,
			Provider<RxJava2CallAdapterFactory> callAdapterFactoryProvider,
			Provider<GsonConverterFactory> converterFactoryProvider,
			Provider<OkHttpClient> clientProvider
	) {
		this.module = module;
		this.callAdapterFactoryProvider = callAdapterFactoryProvider;
		this.converterFactoryProvider = converterFactoryProvider;
		this.clientProvider = clientProvider;
	}

	@Override
	public Retrofit get() {
		// Providers are resolved left to right: callAdapterFactoryProvider, then converterFactoryProvider, then
		// clientProvider.
		return provideApiRetrofit(
				module,
				callAdapterFactoryProvider.get(),
				converterFactoryProvider.get(),
				clientProvider.get()
		);
	}

	/**
	 * The only public way to build the factory, since the constructor is private.
	 */
	public static ApiRetrofitFactory create(
			NetworkModule module,
			Provider<RxJava2CallAdapterFactory> callAdapterFactoryProvider,
			Provider<GsonConverterFactory> converterFactoryProvider,
			Provider<OkHttpClient> clientProvider
	) {
		return new ApiRetrofitFactory(
				module,
				callAdapterFactoryProvider,
				converterFactoryProvider,
				clientProvider
		);
	}

	/**
	 * The argument order rxFactory, gsonFactory, httpClient must match both get() and the module
	 * method, because only position links them.
	 */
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
