package app.injectors;

import com.oblezo.delivery.screens.trajectory.StageFragment;

import navigation.factory.ScreenCreator;

public final class SummaryFieldInjector {
  public static void inject(StageFragment instance, ScreenCreator creator) {
    // Unlike most injectors here, this fills the field named savedStateFactory.
    instance.savedStateFactory = creator;
  }
}
