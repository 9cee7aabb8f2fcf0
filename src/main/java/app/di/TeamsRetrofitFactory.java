/*
 * Builds a Retrofit instance by passing a call adapter factory, a Gson converter factory and an
 * OkHttpClient to NetworkModule.provideTeamsRetrofit. create() stores the module and three
 * providers; get() resolves them in argument order (call adapter, converter, client) on every
 * call, and the static provideTeamsRetrofit() throws NullPointerException if the module returns
 * null.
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
 * This is a third Retrofit built from the same RxJava2CallAdapterFactory, GsonConverterFactory and OkHttpClient inputs, this time by
 * provideTeamsRetrofit. Keep it apart from ApiRetrofitFactory and DummyRetrofitFactory.
 */
public final class TeamsRetrofitFactory implements Factory<Retrofit> {

	private final NetworkModule module;
	/**
	 * The provider fields use dagger.internal.Provider, so create() takes that type rather than
	 * javax.inject.Provider.
	 */
	private final Provider<RxJava2CallAdapterFactory> callAdapterFactoryProvider;
	private final Provider<GsonConverterFactory> converterFactoryProvider;
	private final Provider<OkHttpClient> clientProvider;

	private TeamsRetrofitFactory(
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
		// No Retrofit is kept here; every call goes back to the module with freshly resolved
		// inputs.
		return provideTeamsRetrofit(
				module,
				callAdapterFactoryProvider.get(),
				converterFactoryProvider.get(),
				clientProvider.get()
		);
	}

	public static TeamsRetrofitFactory create(
			NetworkModule module,
			Provider<RxJava2CallAdapterFactory> callAdapterFactoryProvider,
			Provider<GsonConverterFactory> converterFactoryProvider,
			Provider<OkHttpClient> clientProvider
	) {
		return new TeamsRetrofitFactory(
				module,
				callAdapterFactoryProvider,
				converterFactoryProvider,
				clientProvider
		);
	}

	/**
	 * Static, so a caller with all three inputs already in hand can skip the providers; the
	 * parameter order must match the module method.
	 */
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
