/*
 * setNavigationListener stores its callback in WebBrowserActivity's viewModelFactory field and
 * sets nothing else.
 */
package web.browser;

import com.oblezo.delivery.screens.browser.WebBrowserActivity;

import androidx.lifecycle.ViewModelProvider;

public final class WebBrowserInjector {
    public static void setNavigationListener(WebBrowserActivity instance, ViewModelProvider.Factory callback) {
        instance.viewModelFactory = callback;
    }
}
