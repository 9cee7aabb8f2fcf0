package app.certificates;

import static app.login.Screens.click;
import static app.login.Screens.nextStarted;
import static app.login.Screens.type;
import static app.login.Screens.until;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.oblezo.delivery.screens.authentify.AuthentificationActivity;
import com.oblezo.delivery.screens.landing.LandingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.oblezo.skillcup.R;
import server.StandInServer;

/**
 * The signed-in user changes the password in settings. The fragment is hosted in a bare
 * activity here: its own host, ProfileSettingsActivity, is the profile part's.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    /** Stands in for the settings screen that holds the change-password fragment. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // setTheme must run before super.onCreate for the theme to apply to the AppCompat and
            // Material views the fragment inflates.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            // commitNow adds the fragment synchronously, so its fields exist as soon as setup
            // returns and fill can type into them.
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, ChangePasswordFragment.newInstance())
                    .commitNow();
        }
    }

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        AuthentificationActivity login = Robolectric.buildActivity(AuthentificationActivity.class).setup().get();
        type(login, R.id.email_edit, "anna@acme.example");
        type(login, R.id.password_edit, "secret1");
        // This is a sign-in through the real login form. Waiting for LandingActivity to start
        // means the sign-in has finished before any test saves a password.
        click(login, R.id.btn_login);
        nextStarted(LandingActivity.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Host fill(String current, String fresh, String repeat) {
        // A new host per call, so no field text or error carries over between fills.
        Host screen = Robolectric.buildActivity(Host.class).setup().get();
        type(screen, R.id.edit_password_current, current);
        type(screen, R.id.edit_password_new, fresh);
        type(screen, R.id.edit_password_repeat, repeat);
        click(screen, R.id.save);
        return screen;
    }

    private static CharSequence error(Host screen, int layout) {
        // getError is null while the layout shows no error, which is what the until conditions
        // poll on.
        return ((TextInputLayout) screen.findViewById(layout)).getError();
    }

    @Test
    public void changesThePassword() {
        fill("secret1", "newpass1", "newpass1");
        // Saving goes to the server asynchronously, so the test waits until the stored user row
        // holds the new password.
        until(() -> "newpass1".equals(server.store().find("users", "id", "u-anna").get("password").getAsString()));
    }

    @Test
    public void emptyCurrentPasswordIsShownUnderItsField() {
        Host screen = fill("", "newpass1", "newpass1");
        until(() -> error(screen, R.id.layout_password_current) != null);
        assertEquals(screen.getString(R.string.password_empty), error(screen, R.id.layout_password_current).toString());
        // With the empty-field error shown, the stored password is still the original secret1.
        assertEquals("secret1", server.store().find("users", "id", "u-anna").get("password").getAsString());
    }

    @Test
    public void repeatThatDiffersIsShownUnderItsField() {
        Host screen = fill("secret1", "newpass1", "newpass2");
        until(() -> error(screen, R.id.layout_password_repeat) != null);
        assertEquals(screen.getString(R.string.password_confirm_not_match), error(screen, R.id.layout_password_repeat).toString());
    }

    @Test
    public void wrongCurrentPasswordIsShownUnderItsField() {
        Host screen = fill("wrong", "newpass1", "newpass1");
        until(() -> error(screen, R.id.layout_password_current) != null);
        assertEquals(screen.getString(R.string.sc_change_password_input_wrong_current), error(screen, R.id.layout_password_current).toString());
        // A rejected current password sets its error and leaves the stored password unchanged.
        assertEquals("secret1", server.store().find("users", "id", "u-anna").get("password").getAsString());
    }
}
