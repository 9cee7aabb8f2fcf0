/*
 * Holds the URL of a legal page for a screen to observe, and sends an analytics screen event when
 * the loaded URL is the privacy policy or the terms of use.
 */
package com.oblezo.delivery.screens.browser;

import android.content.Context;
import android.util.Pair;

import java.util.Objects;

import app.content.AnalyticsTracker;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ru.oblezo.skillcup.R;

public class LegalPageViewModel extends ViewModel {

    private MutableLiveData<String> url = new MutableLiveData<>();

    private AnalyticsTracker analytics;

    public LegalPageViewModel(AnalyticsTracker analytics) {
        this.analytics = analytics;
    }

    /**
     * Compares the URL with the two string resources. Objects.equals lets a null URL match
     * neither, and any other URL sends no event.
     */
    private void trackLegalPage(String urlString, Context context) {
        if (Objects.equals(urlString, context.getResources().getString(R.string.privacy_policy_url))) {
            this.analytics.trackEvent("Loaded Screen", Pair.create("Loaded Screen - Title", "Privacy Policy"));
        } else if (Objects.equals(urlString, context.getResources().getString(R.string.term_of_use_url))) {
            this.analytics.trackEvent("Loaded Screen", Pair.create("Loaded Screen - Title", "User Agreement"));
        }
    }

    public MutableLiveData<String> getUrlState() {
        return url;
    }

    void loadUrl(String url, Context context) {
        // LiveData.setValue must be called on the main thread, so loadUrl must be too.
        this.url.setValue(url);
        trackLegalPage(url, context);
    }

}
