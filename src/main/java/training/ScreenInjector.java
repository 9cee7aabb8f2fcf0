/*
 * Static setter that stores the given ScreenCreator in TrainingScreenFragment's
 * viewModelSavedStateFactory field.
 */
package training;

import com.oblezo.delivery.screens.training.TrainingScreenFragment;
import navigation.factory.ScreenCreator;

public final class ScreenInjector {
    public static void injectHelper(TrainingScreenFragment instance, ScreenCreator creator) {
        instance.viewModelSavedStateFactory = creator;
    }

}
