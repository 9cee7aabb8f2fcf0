/*
 * Clicks the support links on SelectLoginFlowActivity and RequestSupportActivity and reads each
 * e-mail intent out of the chooser that mailFromChooser unwraps. It then checks that
 * HelpActivity's list has one row per entry of the dialog_list string array.
 */
package com.oblezo.delivery.screens.support;

import static app.login.Screens.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.oblezo.delivery.screens.help.HelpActivity;
import com.oblezo.delivery.screens.selectauthorization.SelectLoginFlowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.oblezo.skillcup.R;

/**
 * The log-in flow chooser and the support screen write to support in the e-mail app, with
 * the device described in the letter; the help screen lists its questions and answers.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportAndHelpTest {

    /**
     * Used by mailFromChooser to read started intents and by the help check to read the string
     * array.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void supportLettersAndHelpList() {
        SelectLoginFlowActivity flow = Robolectric.buildActivity(SelectLoginFlowActivity.class).setup().get();
        click(flow, R.id.tv_contact_support);
        Intent letter = mailFromChooser();
        assertEquals(Intent.ACTION_SENDTO, letter.getAction());
        // The SENDTO letter carries everything in its mailto URI, with spaces encoded as %20; the
        // second check looks for the word Android followed by an encoded space.
        assertTrue(letter.getDataString(), letter.getDataString().startsWith("mailto:support@example.com?subject=Question%20about%20the%20app&body="));
        assertTrue(letter.getDataString().contains("Android%20"));

        RequestSupportActivity support = Robolectric.buildActivity(RequestSupportActivity.class).setup().get();
        click(support, R.id.request_button);
        letter = mailFromChooser();
        // Unlike the first letter, the RequestSupportActivity letter keeps its address, subject
        // and text in extras.
        assertArrayEquals(new String[]{"support@example.com"}, letter.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Support request", letter.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(letter.getStringExtra(Intent.EXTRA_TEXT).contains("3.0.11(912)"));

        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        RecyclerView faq = help.findViewById(R.id.helpView);
        assertEquals(app.getResources().getStringArray(R.array.dialog_list).length, faq.getAdapter().getItemCount());
    }

    /** No e-mail app is installed here, so the app offers the letter through a chooser. */
    private Intent mailFromChooser() {
        // Takes the next recorded started intent, which must be an ACTION_CHOOSER, and returns the
        // intent wrapped in its EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
