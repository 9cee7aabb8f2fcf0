/*
 * Supplies a Retrofit from NetworkModule.provideDummyRetrofit. get() resolves a call adapter
 * factory, a Gson converter factory and an OkHttpClient from their providers, in that order, and
 * passes them with the module to the static provideDummyRetrofit. That method forwards the three
 * inputs unchanged and throws NullPointerException if the module returns null. Nothing is cached
 * here, so whether each get() yields a new Retrofit depends on the providers and the module.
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
 * Has the same inputs and result type as ApiRetrofitFactory, but the Retrofit is built by
 * provideDummyRetrofit. A Retrofit from here is a separate binding from the other two.
 */
public final class DummyRetrofitFactory implements Factory<Retrofit> {

	private final NetworkModule module;
	private final Provider<RxJava2CallAdapterFactory> callAdapterFactoryProvider;
	private final Provider<GsonConverterFactory> converterFactoryProvider;
	/**
	 * The client the Retrofit sends requests through. Which OkHttpClient binding feeds this
	 * provider is decided where create is called.
	 */
	private final Provider<OkHttpClient> clientProvider;

	private DummyRetrofitFactory(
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

	/**
	 * Java evaluates the three provider calls left to right, so if one provider throws, the later
	 * ones are never called.
	 */
	@Override
	public Retrofit get() {
		return provideDummyRetrofit(
				module,
				callAdapterFactoryProvider.get(),
				converterFactoryProvider.get(),
				clientProvider.get()
		);
	}

	public static DummyRetrofitFactory create(
			NetworkModule module,
			Provider<RxJava2CallAdapterFactory> callAdapterFactoryProvider,
			Provider<GsonConverterFactory> converterFactoryProvider,
			Provider<OkHttpClient> clientProvider
	) {
		return new DummyRetrofitFactory(
				module,
				callAdapterFactoryProvider,
				converterFactoryProvider,
				clientProvider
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
