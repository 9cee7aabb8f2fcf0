package training;

import navigation.factory.ViewModelFactory;

/**
 * Sets TrainingCategoryFragment.viewModelFactory. The argument is stored as given, including null.
 */
public final class ChildFragmentInjector {
    public static void injectChildRouter(TrainingCategoryFragment instance, ViewModelFactory childRouter) {
        instance.viewModelFactory = childRouter;
    }

}
