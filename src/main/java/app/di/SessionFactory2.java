/*
 * Supplies the h_2 value by calling AppModule.provideCallAdapterFactory through the static
 * provideSession. It needs no other dependencies, and each get asks the module again.
 */
package app.di;

import rr.h_2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionFactory2 implements Factory<h_2> {

	private final AppModule module;

	private SessionFactory2(AppModule module) {
		this.module = module;
	}

	@Override
	public h_2 get() {
		return provideSession(module);
	}

	public static SessionFactory2 create(AppModule module) {
		return new SessionFactory2(module);
	}

	public static h_2 provideSession(AppModule module) {
		return g_2.d(
				module.provideCallAdapterFactory()
		);
	}
}
