package com.oblezo.delivery.screens.diagnostic;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.oblezo.delivery.screens.DiagnosticActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import ru.oblezo.skillcup.R;

/** The diagnostics screen, declared with no route to it, opens with its collaborators and Up closes it. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticScreenTest {

    @Test
    public void opensInjectedAndUpClosesIt() {
        DiagnosticActivity screen = Robolectric.buildActivity(DiagnosticActivity.class).setup().get();

        assertNotNull(screen.findViewById(R.id.versionTextView));
        assertNotNull(screen.navigator);
        assertNotNull(screen.profileInteractor);
        assertNotNull(screen.teamsInteractor);

        // the window's action bar shows the Up arrow that the screen listens to
        assertTrue((screen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        MenuItem up = new RoboMenuItem(android.R.id.home);
        screen.onOptionsItemSelected(up);
        assertTrue(screen.isFinishing());
    }
}
