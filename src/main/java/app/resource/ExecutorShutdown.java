/*
 * Shuts an executor down and blocks until it terminates. The common ForkJoinPool and executors
 * that have already terminated return at once. The first interrupt during the wait escalates to
 * shutdownNow, and later interrupts are ignored. The interrupt flag is restored after termination.
 */
package app.resource;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

/**
 *  Executor shutdown.
 */
public final class ExecutorShutdown {

    /**
     *  Shutdown.
     */
    public static void shutdownAndAwait(final ExecutorService executor) {

        if (executor == ForkJoinPool.commonPool())
            return;

        if (executor.isTerminated())
            return;

        executor.shutdown();

        boolean isTerminated = false;
        boolean wasInterrupted = false;

        // Waits in one-day slices until awaitTermination reports true.
        while (isTerminated == false)
            try {
                isTerminated = executor.awaitTermination(1, TimeUnit.DAYS);
            }
            catch (final InterruptedException error) {

                // Only the first interrupt triggers shutdownNow. Later interrupts just keep
                // waiting.
                if (wasInterrupted)
                    continue;

                wasInterrupted = true;
                executor.shutdownNow();
            }

        // Re-sets the flag that catching InterruptedException cleared, so callers can still see
        // the interrupt.
        if (wasInterrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
