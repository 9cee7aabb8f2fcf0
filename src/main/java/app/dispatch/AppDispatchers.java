/*
 * Holds three ways to run work: an Executor that posts each Runnable to a Handler on the main
 * looper, the constructor's executor wrapped in g0_2, and a j0_2 made once from that wrapper by
 * t1_2.b during construction.
 */
package app.dispatch;

import android.os.Handler;
import android.os.Looper;

import bq.j0_2;
import bq.t1_2;

import j3.g0_2;

import java.util.concurrent.Executor;

public class AppDispatchers implements DispatcherProvider {

    private final g0_2 executor;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Runs tasks on the main thread
    private final Executor mainExecutor = new Executor() {

        @Override
        public void execute(Runnable r) {
            mainHandler.post(r);
        }
    };

    private final j0_2 coroutineDispatcher;

    public AppDispatchers(Executor executor) {
        this.executor = new g0_2(executor);
        this.coroutineDispatcher = t1_2.b(this.executor);
    }


    /**
     * Returns the main-thread executor, not the one passed to the constructor; that one is
     * reachable only through getDispatchExecutor.
     */
    @Override
    public Executor getExecutor() {
        return mainExecutor;
    }

    /**
     * Overrides the interface default so the j0_2 built in the constructor is returned, rather
     * than calling t1_2.b again on each call.
     */
    @Override
    public j0_2 getCoroutineDispatcher() {
        return coroutineDispatcher;
    }

    @Override
    public g0_2 getDispatchExecutor() {
        return executor;
    }
}
