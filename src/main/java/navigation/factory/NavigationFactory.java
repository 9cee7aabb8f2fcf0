package navigation.factory;

import app.session.ScreenModel;

import java.util.Map;

import inject.DaggerFactory;
import inject.DaggerProvider;

import instances.InstanceProvider;

/**
 * Builds a ViewModelFactory from a map of ScreenModel class to provider. Each get() creates a new
 * factory around whatever map the provider returns.
 */
@SuppressWarnings("all")
public final class NavigationFactory implements DaggerFactory<ViewModelFactory> {
  private final DaggerProvider<Map<Class<? extends ScreenModel>, InstanceProvider<ScreenModel>>> providers;

  private NavigationFactory(DaggerProvider<Map<Class<? extends ScreenModel>, InstanceProvider<ScreenModel>>> providers) {
    this.providers = providers;
  }

  public static NavigationFactory create(
      DaggerProvider<Map<Class<? extends ScreenModel>, InstanceProvider<ScreenModel>>> providers) {
    return new NavigationFactory(providers);
  }

  public static ViewModelFactory newInstance(
      Map<Class<? extends ScreenModel>, InstanceProvider<ScreenModel>> providers) {
    return new ViewModelFactory(providers);
  }

  @Override
  public ViewModelFactory get() {
    return newInstance(providers.get());
  }
}
