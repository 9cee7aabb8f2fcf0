package testing;

import java.lang.reflect.Field;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric keeps a sandbox's classes from test to test, and WorkManager keeps its instance in
 * static fields: the Application of a test would get the WorkManager of an earlier test's
 * Application (its worker factory, its stores) when it asks for one in onCreate. Before each test's
 * Application is set up, this forgets that instance, as a new process would start without one.
 * (Registered in META-INF/services.)
 */
public final class FreshWorkManager implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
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
}
