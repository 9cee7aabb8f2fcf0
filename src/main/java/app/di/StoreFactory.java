package app.di;

/**
 * Supplies a wq.z_2 built from a single ic.a_2. NavigationFactory yields the same type from eight
 * inputs, so these are two separate sources.
 */
public final class StoreFactory implements rn.d_2<wq.z_2> {
  private final NetworkModule component;

  private final rn.h_2<ic.a_2> storeProvider;

  private StoreFactory(NetworkModule component,
      rn.h_2<ic.a_2> storeProvider) {
    this.component = component;
    this.storeProvider = storeProvider;
  }

  public static StoreFactory create(NetworkModule component,
      rn.h_2<ic.a_2> storeProvider) {
    return new StoreFactory(component, storeProvider);
  }

  public static wq.z_2 provideStore(NetworkModule component, ic.a_2 store) {
    return rn.g_2.d(component.provideStore(store));
  }

  @Override
  public wq.z_2 get() {
    return provideStore(component, storeProvider.get());
  }
}
