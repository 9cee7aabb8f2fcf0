package app.di;

import auth.RefreshingAuthenticator;
import auth.TokenAuthenticator;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies the TokenAuthenticator that the module binds to the RefreshingAuthenticator from
 * configProvider.
 */
public final class TokenAuthenticatorFactory implements Factory<TokenAuthenticator> {

	private final AppModule module;
	private final Provider<RefreshingAuthenticator> configProvider;

	private TokenAuthenticatorFactory(
			AppModule module,
			Provider<RefreshingAuthenticator> configProvider
	) {
		this.module = module;
		this.configProvider = configProvider;
	}

	@Override
	public TokenAuthenticator get() {
		return bindTokenAuthenticator(
				module,
				configProvider.get()
		);
	}

	public static TokenAuthenticatorFactory create(
			AppModule module,
			Provider<RefreshingAuthenticator> configProvider
	) {
		return new TokenAuthenticatorFactory(
				module,
				configProvider
		);
	}

	public static TokenAuthenticator bindTokenAuthenticator(
			AppModule module,
			RefreshingAuthenticator refreshingAuthenticator
	) {
		return Preconditions.checkNotNullFromProvides(
				module.bindTokenAuthenticator(refreshingAuthenticator)
		);
	}
}
