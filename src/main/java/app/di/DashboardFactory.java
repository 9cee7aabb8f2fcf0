package app.di;

import app.content.DiskInteractor;
import app.disk.paging.DiskRepository;
import app.prefs.KeyValueStore;

/**
 * Supplies the disk interactor from the providers module. The field names do not follow the types:
 * userProvider holds the DiskRepository provider and reportsProvider the KeyValueStore one. They
 * pair with the module's arguments by position.
 */
public final class DashboardFactory implements rn.d_2<DiskInteractor> {
  private final ProvidersModule component;

  private final rn.h_2<DiskRepository> userProvider;

  private final rn.h_2<KeyValueStore> reportsProvider;

  private DashboardFactory(ProvidersModule component,
      rn.h_2<DiskRepository> userProvider,
      rn.h_2<KeyValueStore> reportsProvider) {
    this.component = component;
    this.userProvider = userProvider;
    this.reportsProvider = reportsProvider;
  }

  public static DashboardFactory create(ProvidersModule component,
      rn.h_2<DiskRepository> userProvider,
      rn.h_2<KeyValueStore> reportsProvider) {
    return new DashboardFactory(component, userProvider, reportsProvider);
  }

  public static DiskInteractor provideDashboard(ProvidersModule component, DiskRepository user,
      KeyValueStore reports) {
    return rn.g_2.d(component.provideDashboard(user, reports));
  }

  @Override
  public DiskInteractor get() {
    return provideDashboard(component, userProvider.get(), reportsProvider.get());
  }
}
