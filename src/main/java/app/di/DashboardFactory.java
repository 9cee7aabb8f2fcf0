/*
 * Supplies a DiskInteractor that ProvidersModule.provideDashboard builds from a DiskRepository and
 * a KeyValueStore. get() reads both providers, userProvider before reportsProvider, and passes the
 * values in that order. The static provideDashboard lets a caller that already holds both values
 * skip the factory.
 */
package app.di;

import app.content.DiskInteractor;
import app.disk.paging.DiskRepository;
import app.prefs.KeyValueStore;

public final class DashboardFactory implements dagger.internal.Factory<DiskInteractor> {
  private final ProvidersModule component;

  private final javax.inject.Provider<DiskRepository> userProvider;

  private final javax.inject.Provider<KeyValueStore> reportsProvider;

  private DashboardFactory(ProvidersModule component,
      javax.inject.Provider<DiskRepository> userProvider,
      javax.inject.Provider<KeyValueStore> reportsProvider) {
    this.component = component;
    this.userProvider = userProvider;
    this.reportsProvider = reportsProvider;
  }

  public static DashboardFactory create(ProvidersModule component,
      javax.inject.Provider<DiskRepository> userProvider,
      javax.inject.Provider<KeyValueStore> reportsProvider) {
    return new DashboardFactory(component, userProvider, reportsProvider);
  }

  public static DiskInteractor provideDashboard(ProvidersModule component, DiskRepository user,
      KeyValueStore reports) {
    // The module's result is checked for null here; a null throws a NullPointerException instead
    // of reaching the injection site.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideDashboard(user, reports));
  }

  @Override
  public DiskInteractor get() {
    return provideDashboard(component, userProvider.get(), reportsProvider.get());
  }
}
