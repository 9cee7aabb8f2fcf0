/*
 * Assigns a screen creator to the certificates fragment's view-model saved-state factory field.
 */
package certificates;

import navigation.factory.ScreenCreator;

public final class CertificatesFragmentInjector {
    public static void injectField(CertificatesFragment instance, ScreenCreator viewModelSavedStateFactory) {
        instance.viewModelSavedStateFactory = viewModelSavedStateFactory;
    }
}
