/*
 * Launches the splash screen, then clicks each button of the log-in chooser and checks with
 * nextStarted which activity each click starts. The e-mail button leads to
 * SelectLoginFlowActivity, which open returns so that its phone and e-mail buttons can be checked
 * the same way.
 */
package com.oblezo.delivery.screens.selectauthorization;

import static app.login.Screens.click;
import static app.login.Screens.nextStarted;
import static app.login.Screens.open;

import com.oblezo.delivery.screens.authentify.AuthByPhoneActivity;
import com.oblezo.delivery.screens.authentify.AuthentificationActivity;
import com.oblezo.delivery.screens.authentify.AuthentifyByCodeActivity;
import com.oblezo.delivery.screens.splash.SplashActivity;
import com.oblezo.delivery.screens.support.RequestSupportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.oblezo.skillcup.R;

/** From the launcher, signed out, the log-in chooser and the flow chooser lead to each way in. */
@RunWith(RobolectricTestRunner.class)
public class ChooseLoginWayTest {

    @Test
    public void choosersOpenEachLogInWayAndSupport() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        SelectAuthorizationActivity chooser = open(SelectAuthorizationActivity.class);

        // The same chooser instance takes every click, and each started intent is checked right
        // after its own click, before the next one.
        click(chooser, R.id.login_by_code);
        nextStarted(AuthentifyByCodeActivity.class);
        click(chooser, R.id.contact_support);
        nextStarted(RequestSupportActivity.class);

        click(chooser, R.id.login_by_email);
        SelectLoginFlowActivity flow = open(SelectLoginFlowActivity.class);
        click(flow, R.id.login_by_phone);
        nextStarted(AuthByPhoneActivity.class);
        click(flow, R.id.login_by_email);
        nextStarted(AuthentificationActivity.class);
    }
}
