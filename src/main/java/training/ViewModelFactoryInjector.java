package training;

import app.session.j1_2;

/**
 * Sets TrainingFragment.viewModelFactory. The argument is stored as given, including null.
 */
public final class ViewModelFactoryInjector {
    public static void injectViewModelFactory(TrainingFragment instance, j1_2.c_2 dataSource) {
        instance.viewModelFactory = dataSource;
    }

}
