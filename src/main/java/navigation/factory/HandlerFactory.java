/*
 * Supplies the saved-state view model factory to Dagger, resolving the class-to-PresenterFactory
 * map only when get() runs.
 */
package navigation.factory;

import androidx.lifecycle.ViewModel;

import com.oblezo.delivery.common.android.PresenterFactory;

import java.util.Map;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.oblezo.delivery.app.di.module.viewmodel.ViewModelSavedStateFactoryImpl;

/**
 * Builds a ViewModelSavedStateFactoryImpl from a map of ViewModel class to PresenterFactory
 * provider. Each get() creates a new factory around the current map.
 */
@SuppressWarnings("all")
public final class HandlerFactory implements Factory<ViewModelSavedStateFactoryImpl> {
  /**
   * Holds the map provider, not the map, so each get() sees whatever map the provider returns at
   * that time.
   */
  private final Provider<Map<Class<? extends ViewModel>, Provider<PresenterFactory>>> providers;

  private HandlerFactory(
      Provider<Map<Class<? extends ViewModel>, Provider<PresenterFactory>>> providers) {
    this.providers = providers;
  }

  public static HandlerFactory create(
      Provider<Map<Class<? extends ViewModel>, Provider<PresenterFactory>>> providers) {
    return new HandlerFactory(providers);
  }

  public static ViewModelSavedStateFactoryImpl newInstance(
      Map<Class<? extends ViewModel>, Provider<PresenterFactory>> providers) {
    return new ViewModelSavedStateFactoryImpl(providers);
  }

  @Override
  public ViewModelSavedStateFactoryImpl get() {
    // Nothing is cached here; two get() calls give two separate factories.
    return newInstance(providers.get());
  }
}
