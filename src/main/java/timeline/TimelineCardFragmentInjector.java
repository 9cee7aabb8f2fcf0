/*
 * Sets the timeline card fragment's view-model factory field to the given ViewModelProvider
 * factory.
 */
package timeline;

import androidx.lifecycle.ViewModelProvider;

public final class TimelineCardFragmentInjector {
    public static void injectField(TimelineCardFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
