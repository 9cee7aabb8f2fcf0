package app.di;

import android.content.Context;

/**
 * Supplies an ic.a_2 from the network module, built with the Android Context. StoreFactory and
 * NavigationFactory both take an ic.a_2 as input.
 */
public final class ContextStoreFactory2 implements rn.d_2<ic.a_2> {
  private final NetworkModule component;

  private final rn.h_2<Context> contextProvider;

  private ContextStoreFactory2(NetworkModule component,
      rn.h_2<Context> contextProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
  }

  public static ContextStoreFactory2 create(NetworkModule component,
      rn.h_2<Context> contextProvider) {
    return new ContextStoreFactory2(component, contextProvider);
  }

  public static ic.a_2 provideContextStore(NetworkModule component, Context context) {
    return rn.g_2.d(component.provideContextStore(context));
  }

  @Override
  public ic.a_2 get() {
    return provideContextStore(component, contextProvider.get());
  }
}
