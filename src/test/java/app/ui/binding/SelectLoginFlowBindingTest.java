/*
 * Inflates the select-login-flow layout through its binding under AppTheme and checks that the
 * bound fields are the inflated views: the email label's string, the included toolbar, the phone
 * row's first child, and a support text coloured with the theme's colorPrimary.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.oblezo.skillcup.R;

/**
 * The Android side of the build: the linked resources, with attr renumbered to the code's type 0x04,
 * inflate through a project ViewBinding and resolve theme attributes.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectLoginFlowBindingTest {

    @Test
    public void inflatesTheLoginFlowLayoutAndBindsItsViews() {
        // Wrapping the context in AppTheme lets the layout's theme attributes and the colorPrimary
        // lookup below resolve.
        Context context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme);

        SelectLoginFlowBinding binding = SelectLoginFlowBinding.inflate(LayoutInflater.from(context));

        assertEquals(context.getString(R.string.select_login_flow_by_email), binding.labelByEmail.getText().toString());
        // assertSame checks identity: the nested binding's toolbar must be the very view found by
        // id in the root.
        assertSame(binding.toolbarLayout.toolbar, binding.getRoot().findViewById(R.id.toolbar));
        assertSame(binding.entryByPhone, binding.loginByPhone.getChildAt(0));
        TypedValue primary = new TypedValue();
        // Passing true follows references, so data ends up holding the final colour value, which
        // is what getCurrentTextColor returns.
        context.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(primary.data, binding.tvContactSupport.getCurrentTextColor());
    }
}
