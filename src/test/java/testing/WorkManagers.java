package testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;

/**
 * WorkManager keeps its instance in static fields, and Robolectric reuses the classes of a sandbox
 * from test to test: without a reset, a test's work would run in the WorkManager of an earlier
 * test's Application (its worker factory, its stores). Call forget() before a test that enqueues
 * work; the next WorkManager.getInstance(context) then starts afresh from the test's Application
 * (its Configuration.Provider). It also names the app's process in its ApplicationInfo, as the
 * system does on a device: WorkManager runs work only in the app's default process, and Robolectric
 * leaves that name empty in some sandboxes.
 */
public final class WorkManagers {

    private WorkManagers() {
    }

    public static void forget(android.content.Context context) {
        context.getApplicationInfo().processName = context.getPackageName();
        try {
            Class<?> impl = Class.forName("androidx.work.impl.WorkManagerImpl");
            for (String name : new String[]{"sDelegatedInstance", "sDefaultInstance"}) {
                Field field = impl.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError("WorkManagerImpl has no instance fields to reset", e);
        }
    }

    /**
     * As on a phone, so that WorkManager runs the app's work that needs a network (ResendPendingWork):
     * the app's default process, online.
     */
    public static void online(Context context) {
        context.getApplicationInfo().processName = context.getPackageName();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }
}
