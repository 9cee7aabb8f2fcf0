/*
 * Assigns the supplied ScreenCreator straight to the fragment's viewModelSavedStateFactory field.
 */
package app.injectors;

import navigation.factory.ScreenCreator;

public final class TrajectoriesFragmentInjector {
  public static void inject(TrajectoriesFragment instance, ScreenCreator creator) {
    instance.viewModelSavedStateFactory = creator;
  }
}
