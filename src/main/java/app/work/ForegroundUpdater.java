package app.work;

import android.content.Context;

import java.util.UUID;

/**
 * Updates the foreground notification of the work with a given id.
 */
public interface ForegroundUpdater {
	/**
	 * Updates the foreground notification for the given work id.
	 *
	 * @param context A {@link Context}.
	 * @param id A {@link UUID} of the work.
	 * @param foregroundInfo A {@link ForegroundInfo} instance which will be used to display the ongoing task.
	 * @return A future that tracks the progress of setting the foreground state.
	 */
	sk.d_2<Void> setForeground(Context context,
                               UUID id,
                               ForegroundInfo foregroundInfo);
}
