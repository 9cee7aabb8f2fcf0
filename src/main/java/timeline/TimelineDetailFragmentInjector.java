package timeline;

import androidx.lifecycle.ViewModelProvider;

/**
 * Assigns TimelineDetailFragment.viewModelFactory directly, so the field must stay visible in this
 * package.
 */
public final class TimelineDetailFragmentInjector {

    public static void injectView(TimelineDetailFragment instance,
                                  ViewModelProvider.Factory factory) {
        instance.viewModelFactory = factory;
    }
}
