/*
 * Static setters let injection code from this package assign FeedFragment's package-private
 * navigator and viewModelFactory fields.
 */
package app.feed3;

import androidx.lifecycle.ViewModelProvider;

import app.content.ForwardingDataSource;

public final class FeedFragmentBinder {
    public static void setNavigator(FeedFragment fragment, ForwardingDataSource navigator) {
        fragment.navigator = navigator;
    }

    public static void setViewModelFactory(FeedFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
