package app.duels3;

import app.session.j1_2;

public final class FinishedDuelsFragmentInjector {
  public static void injectViewModelFactory(FinishedDuelsFragment instance,
      j1_2.c_2 viewModelFactory) {
    // Direct assignment works because the field is package-private.
    instance.viewModelFactory = viewModelFactory;
  }
}
