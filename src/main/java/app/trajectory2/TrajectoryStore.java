/*
 * Writes trajectory progress, optionally resetting it, and reads the trajectory count and numbered
 * pages of a given size, all as RxJava results.
 */
package app.trajectory2;

import com.oblezo.domain.entity.trajectory.TrajectoryWithProgressItem;
import com.oblezo.domain.entity.trajectory.TrajectoryWithProgressItemPageHolder;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface TrajectoryStore {
    Completable updateProgress(List<TrajectoryWithProgressItem> items, boolean resetProgress);

    Single<Integer> countTrajectories();

    Single<TrajectoryWithProgressItemPageHolder> getTrajectoryPage(int page, int pageSize);
}
