package testing;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

/**
 * Tests open screens with Robolectric.buildActivity(...).setup() and leave them open. A result such a
 * screen still waits for (an Rx io thread's, observed on the main thread) would then reach the main
 * looper while the next test is set up, and Robolectric idles the main looper there before that test
 * has an ActivityThread (createInstrumentation's runOnMainSync): the screen lays out its new cards and
 * inflating a MaterialCardView fails in ShadowActivityThread.currentApplication. Robolectric ends each
 * test with Application.onTerminate(), after the test's @After and before it resets anything; there
 * this closes every activity still open as ActivityController.close() does (pause, stop, destroy,
 * window removed), so their subscriptions are disposed and nothing of theirs is laid out any more.
 * (Registered in robolectric.properties.)
 */
@Implements(Application.class)
public class ShadowClosingApplication extends ShadowApplication {

    @Implementation
    protected void onTerminate() {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (Stage stage : new Stage[]{Stage.RESUMED, Stage.PAUSED, Stage.STARTED, Stage.RESTARTED, Stage.STOPPED, Stage.CREATED}) {
            for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                if (stage == Stage.RESUMED) instrumentation.callActivityOnPause(activity);
                if (stage != Stage.STOPPED && stage != Stage.CREATED) instrumentation.callActivityOnStop(activity);
                instrumentation.callActivityOnDestroy(activity);
                View decor = activity.getWindow().peekDecorView();
                if (decor != null && decor.isAttachedToWindow()) activity.getWindowManager().removeViewImmediate(decor);
            }
        }
    }
}
