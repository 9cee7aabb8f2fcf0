package app.injectors;

import com.oblezo.delivery.screens.trajectory.CertificateFragment;

import navigation.factory.ScreenCreator;

public final class DialogFieldInjector {
  /**
   * Unlike most injectors here, this fills the field named savedStateFactory.
   */
  public static void inject(CertificateFragment instance, ScreenCreator creator) {
    instance.savedStateFactory = creator;
  }
}
