/*
 * A WebView whose constructor routes the context through wrap, which must be static because it
 * runs as an argument to super.
 */
package com.oblezo.delivery.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CustomWebView extends WebView {
    public CustomWebView(Context ctx, AttributeSet attributeSet) {
        super(wrap(ctx), attributeSet);
    }

    // Currently passes the context through unchanged.
    private static Context wrap(Context ctx) {
        return ctx;
    }
}
