/*
 * Defines where work runs; both default methods go through getDispatchExecutor, so an implementer
 * only has to supply the two executors.
 */
package app.dispatch;

import bq.j0_2;
import bq.t1_2;

import java.util.concurrent.Executor;

public interface DispatcherProvider {
    Executor getExecutor();

    // Wraps the dispatch executor as a dispatcher
    default j0_2 getCoroutineDispatcher() {
        return t1_2.b(getDispatchExecutor());
    }

    default void runOnExecutor(Runnable runnable) {
        getDispatchExecutor().execute(runnable);
    }

    DispatchExecutor getDispatchExecutor();
}
