/*
 * Builds PromotionalActivity directly and taps its button. The main looper is then idled so a
 * posted click handler also runs. The VIEW intent the screen started is read from its shadow and
 * checked for its market: URI.
 */
package com.oblezo.delivery.screens.promo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ru.oblezo.skillcup.R;

/**
 * The companion app's promotion: PromotionalActivity (declared, no route to it) opens the
 * store's page of ru.oblezo.skillcupcourses when its button is tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoScreenTest {

    @Test
    public void theButtonOpensTheCompanionAppsStorePage() {
        Application app = ApplicationProvider.getApplicationContext();
        PromotionalActivity screen = Robolectric.buildActivity(PromotionalActivity.class).setup().get();

        screen.findViewById(R.id.button).performClick();
        ShadowLooper.idleMainLooper();

        // getNextStartedActivity returns null if nothing was started, which fails here with a
        // NullPointerException rather than an assertion message.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=ru.oblezo.skillcupcourses", opened.getDataString());
    }
}
