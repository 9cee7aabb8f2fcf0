package web.browser;

import com.oblezo.delivery.screens.browser.WebBrowserActivity;

import app.session.j1_2;

public final class WebBrowserInjector {
    /**
     * Despite the method name, this assigns the activity's viewModelFactory field.
     */
    public static void setNavigationListener(WebBrowserActivity instance, j1_2.c_2 callback) {
        instance.viewModelFactory = callback;
    }
}
