package app.duel;

import static app.login.Screens.click;
import static app.login.Screens.nextStarted;
import static app.login.Screens.open;
import static app.login.Screens.type;

import com.oblezo.delivery.app.DaggerAppComponent;
import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.delivery.screens.authentify.AuthentifyByCodeActivity;
import com.oblezo.delivery.screens.authentify.AuthentifyByLoginPasswordActivity;
import com.oblezo.delivery.screens.custom.CodeVerificationView;
import com.oblezo.delivery.screens.landing.LandingActivity;

import org.robolectric.Robolectric;

import ru.oblezo.skillcup.R;

/**
 * Signs a seed user in through the app's own log-in screens (company code, then login and
 * password) against the server stand-in, so the app's content API (DaggerAppComponent.apiService())
 * carries that user's token, and returns the app's component.
 */
public final class SignedIn {

    private SignedIn() {
    }

    public static DaggerAppComponent as(String email, String password) {
        AuthentifyByCodeActivity codeScreen = Robolectric.buildActivity(AuthentifyByCodeActivity.class).setup().get();
        ((CodeVerificationView) codeScreen.findViewById(R.id.codeVerification)).setText("acme");
        AuthentifyByLoginPasswordActivity credentials = open(AuthentifyByLoginPasswordActivity.class);
        type(credentials, R.id.edit_mail, email);
        type(credentials, R.id.edit_password, password);
        click(credentials, R.id.btn_enter);
        nextStarted(LandingActivity.class);
        return (DaggerAppComponent) SkillcupApp.getAppInjector();
    }
}
