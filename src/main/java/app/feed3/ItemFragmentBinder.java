/*
 * Same as FeedFragmentBinder but for FeedFragment2: setNavigator stores the navigator in its
 * eventHubInteractor field, and viewModelFactory is set directly.
 */
package app.feed3;

import androidx.lifecycle.ViewModelProvider;

import app.content.ForwardingDataSource;

public final class ItemFragmentBinder {
    public static void setNavigator(FeedFragment2 fragment, ForwardingDataSource navigator) {
        fragment.eventHubInteractor = navigator;
    }

    public static void setViewModelFactory(FeedFragment2 fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
