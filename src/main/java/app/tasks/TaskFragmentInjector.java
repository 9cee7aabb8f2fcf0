package app.tasks;

import app.content.ForwardingDataSource;
import androidx.lifecycle.ViewModelProvider;

/**
 * Writes the package-private fields of TasksFragment; presenter must be set before
 * onViewCreated checks it.
 */
public final class TaskFragmentInjector {

    public static void setViewModelFactory(TasksFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

    public static void setPresenter(TasksFragment fragment, ForwardingDataSource presenter) {
        fragment.presenter = presenter;
    }
}
