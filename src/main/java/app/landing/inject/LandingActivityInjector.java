/*
 * Static helpers that each write one dependency straight into a field of LandingActivity, with no
 * checks and no return value. The activity sits in another package, so these fields must be
 * public. Nothing here enforces an order of calls, and each call overwrites the previous value.
 */
package app.landing.inject;

import com.oblezo.delivery.screens.landing.LandingActivity;

import app.content.AnalyticsTracker;
import app.content.NotificationHandler;

import app.navigation.ImageLoader;

import app.push.PushInteractor;

import app.session.j1_2;

public final class LandingActivityInjector {
    /**
     * Stores the analytics tracker in the activity's analyticsTracker field.
     */
    public static void injectPresenter(LandingActivity landingActivity, AnalyticsTracker analyticsTracker) {
        landingActivity.analyticsTracker = analyticsTracker;
    }

    public static void injectTracker(LandingActivity landingActivity, NotificationHandler notificationHandler) {
        landingActivity.notificationsInteractor = notificationHandler;
    }

    /**
     * Stores the push interactor in pushInteractor.
     */
    public static void injectRouter(LandingActivity landingActivity, PushInteractor pushInteractor) {
        landingActivity.pushInteractor = pushInteractor;
    }

    public static void injectImageLoader(LandingActivity landingActivity, ImageLoader imageLoader) {
        landingActivity.imageLoader = imageLoader;
    }

    /**
     * Stores the j1_2.c_2 value in the viewModelFactory field.
     */
    public static void injectNavigator(LandingActivity landingActivity, j1_2.c_2 viewModelFactory) {
        landingActivity.viewModelFactory = viewModelFactory;
    }
}
