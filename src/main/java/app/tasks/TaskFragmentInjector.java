package app.tasks;

import app.content.ForwardingDataSource;
import androidx.lifecycle.ViewModelProvider;

/**
 * Writes the package-private fields of TaskStatusHolder; presenter must be set before
 * onViewCreated checks it.
 */
public final class TaskFragmentInjector {

    public static void setViewModelFactory(TaskStatusHolder fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

    public static void setPresenter(TaskStatusHolder fragment, ForwardingDataSource presenter) {
        fragment.presenter = presenter;
    }
}
