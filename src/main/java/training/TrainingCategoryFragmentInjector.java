/*
 * Static setter that stores the given ViewModelFactory in TrainingCategoryFragment's
 * viewModelFactory field, as passed.
 */
package training;

import com.oblezo.delivery.app.di.module.viewmodel.ViewModelFactory;
import com.oblezo.delivery.screens.training.category.TrainingCategoryFragment;

public final class TrainingCategoryFragmentInjector {
    public static void injectViewModelFactory(TrainingCategoryFragment instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

}
