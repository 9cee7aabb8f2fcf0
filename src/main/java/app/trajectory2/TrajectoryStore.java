package app.trajectory2;

import com.oblezo.domain.entity.trajectory.TrajectoryWithProgressItem;
import com.oblezo.domain.entity.trajectory.TrajectoryWithProgressItemPageHolder;

import java.util.List;

import reactive.Completable;
import reactive.Single2;

public interface TrajectoryStore {
    Completable updateProgress(List<TrajectoryWithProgressItem> items, boolean resetProgress);

    Single2<Integer> countTrajectories();

    /**
     * Takes a page number and size, unlike TrajectoryDao, which takes a row offset and limit.
     */
    Single2<TrajectoryWithProgressItemPageHolder> getTrajectoryPage(int page, int pageSize);
}
