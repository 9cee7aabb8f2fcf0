/*
 * Stores the given ViewModelProvider factory in the timeline detail fragment's view-model factory
 * field.
 */
package timeline;

import androidx.lifecycle.ViewModelProvider;

public final class TimelineDetailFragmentInjector {

    public static void injectViewModelFactory(TimelineDetailFragment instance,
                                  ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
