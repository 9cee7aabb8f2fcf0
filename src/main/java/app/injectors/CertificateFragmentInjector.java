/*
 * Hands a ScreenCreator to a CertificateFragment by writing its viewModelSavedStateFactory field
 * directly, so that field cannot be private.
 */
package app.injectors;

import com.oblezo.delivery.screens.trajectory.CertificateFragment;

import navigation.factory.ScreenCreator;

public final class CertificateFragmentInjector {
  public static void inject(CertificateFragment instance, ScreenCreator creator) {
    instance.viewModelSavedStateFactory = creator;
  }
}
