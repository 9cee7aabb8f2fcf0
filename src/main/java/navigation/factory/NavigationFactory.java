package navigation.factory;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.oblezo.delivery.app.di.module.viewmodel.ViewModelFactory;

/**
 * Builds a ViewModelFactory from a map of ViewModel class to provider. Each get() creates a new
 * factory around whatever map the provider returns.
 */
@SuppressWarnings("all")
public final class NavigationFactory implements Factory<ViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providers;

  private NavigationFactory(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providers) {
    this.providers = providers;
  }

  public static NavigationFactory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providers) {
    return new NavigationFactory(providers);
  }

  public static ViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> providers) {
    return new ViewModelFactory(providers);
  }

  @Override
  public ViewModelFactory get() {
    return newInstance(providers.get());
  }
}
