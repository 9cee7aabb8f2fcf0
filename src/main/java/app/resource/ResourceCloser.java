/*
 * Releases a resource by checking its runtime type in a fixed order: AutoCloseable is closed,
 * ExecutorService is shut down and awaited, TypedArray is recycled, and MediaMetadataRetriever and
 * MediaDrm are released. Anything else, including null, fails instanceof on every check and
 * reaches rejectResource, which throws IllegalArgumentException. Any throwable, checked or not, is
 * rethrown as it is.
 */
package app.resource;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import java.util.concurrent.ExecutorService;

/**
 * Resource closer.
 */
public final class ResourceCloser {

    /**
     * Closes supported resource.
     */
    public static void closeResource(final Object resource) {

        try {

            // This check comes first, so an object that also implements AutoCloseable is closed
            // here and never reaches the later branches.
            if (resource instanceof AutoCloseable) {
                ((AutoCloseable) resource).close();
                return;
            }

            if (resource instanceof ExecutorService) {
                ExecutorShutdown.shutdownAndAwait((ExecutorService) resource);
                return;
            }

            if (resource instanceof TypedArray) {
                ((TypedArray) resource).recycle();
                return;
            }

            if (resource instanceof MediaMetadataRetriever) {
                ((MediaMetadataRetriever) resource).release();
                return;
            }

            if (resource instanceof MediaDrm) {
                ((MediaDrm) resource).release();
                return;
            }

            UnsupportedResource.rejectResource(resource);
        }
        catch (final Throwable error) {
            // sneakyThrow never returns. The throw keyword only satisfies the compiler's return
            // analysis.
            throw sneakyThrow(error);
        }
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable error) throws T {
        // The cast to T is unchecked, so the original throwable propagates unwrapped, even a
        // checked one.
        throw (T) error;
    }

}
