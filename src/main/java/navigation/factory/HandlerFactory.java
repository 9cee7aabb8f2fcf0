package navigation.factory;

import app.session.ScreenModel;

import com.oblezo.delivery.common.android.PresenterFactory;

import java.util.Map;

import inject.DaggerFactory;
import inject.DaggerProvider;

import instances.InstanceProvider;

/**
 * Builds a SavedStateViewModelFactory from a map of ScreenModel class to PresenterFactory
 * provider. Each get() creates a new factory around the current map.
 */
@SuppressWarnings("all")
public final class HandlerFactory implements DaggerFactory<SavedStateViewModelFactory> {
  private final DaggerProvider<Map<Class<? extends ScreenModel>, InstanceProvider<PresenterFactory>>> providers;

  private HandlerFactory(
      DaggerProvider<Map<Class<? extends ScreenModel>, InstanceProvider<PresenterFactory>>> providers) {
    this.providers = providers;
  }

  public static HandlerFactory create(
      DaggerProvider<Map<Class<? extends ScreenModel>, InstanceProvider<PresenterFactory>>> providers) {
    return new HandlerFactory(providers);
  }

  public static SavedStateViewModelFactory newInstance(
      Map<Class<? extends ScreenModel>, InstanceProvider<PresenterFactory>> providers) {
    return new SavedStateViewModelFactory(providers);
  }

  @Override
  public SavedStateViewModelFactory get() {
    return newInstance(providers.get());
  }
}
