/*
 * Obtains a TokenAuthenticator by giving a RefreshingAuthenticator to
 * AppModule.bindTokenAuthenticator. get() resolves the authenticator provider on each call and
 * passes the result to the static method of the same name, which rejects a null return with
 * NullPointerException.
 */
package app.di;

import auth.RefreshingAuthenticator;
import auth.TokenAuthenticator;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies the TokenAuthenticator that the module binds to the RefreshingAuthenticator from
 * authenticatorProvider.
 */
public final class TokenAuthenticatorFactory implements Factory<TokenAuthenticator> {

	private final AppModule module;
	/**
	 * Read only inside get(), so no RefreshingAuthenticator is created when the factory is built.
	 */
	private final Provider<RefreshingAuthenticator> authenticatorProvider;

	private TokenAuthenticatorFactory(
			AppModule module,
			Provider<RefreshingAuthenticator> authenticatorProvider
	) {
		this.module = module;
		this.authenticatorProvider = authenticatorProvider;
	}

	@Override
	public TokenAuthenticator get() {
		return bindTokenAuthenticator(
				module,
				authenticatorProvider.get()
		);
	}

	public static TokenAuthenticatorFactory create(
			AppModule module,
			Provider<RefreshingAuthenticator> authenticatorProvider
	) {
		return new TokenAuthenticatorFactory(
				module,
				authenticatorProvider
		);
	}

	/**
	 * Shares its name with the module method it wraps; static so a caller with an authenticator in
	 * hand can bypass the provider.
	 */
	public static TokenAuthenticator bindTokenAuthenticator(
			AppModule module,
			RefreshingAuthenticator refreshingAuthenticator
	) {
		return Preconditions.checkNotNullFromProvides(
				module.bindTokenAuthenticator(refreshingAuthenticator)
		);
	}
}
