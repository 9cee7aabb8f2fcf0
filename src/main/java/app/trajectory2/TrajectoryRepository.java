package app.trajectory2;

import com.oblezo.domain.entity.trajectory.TrajectoryContent;
import com.oblezo.domain.entity.trajectory.TrajectoryContentItem;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * One trajectory's content (stages, lessons, their cards and trainings) from the server, kept in
 * the trajectory tables, and its progress and reports. clearStages and clearLessons return void,
 * unlike syncTrajectoryProgress.
 */
public interface TrajectoryRepository {
    Observable<TrajectoryContentItem> getContentItem(String trajectoryId);

    Maybe<Boolean> checkLessonCompleted(String lessonGuid, String stageGuid, String trajectoryGuid);

    Maybe<Long> updateStageProgress(String stageGuid, String trajectoryGuid);

    Completable saveTrajectoryContent(TrajectoryContent trajectoryContent);

    Flowable<Integer> observeReportsCount(String trajectoryGuid);

    Maybe<Boolean> checkTrajectoryCompleted(String trajectoryId);

    void clearStages(List<String> stagesGuids);

    Completable syncTrajectoryProgress(String trajectoryId);

    void clearLessons(List<String> lessonsGuids);

    Single<Boolean> hasCompletedReport(String trajectoryGuid, long startTimestamp);

    Maybe<Boolean> checkStageCompleted(String stageGuid, String trajectoryGuid);

    Single<Boolean> hasOpenedReport(String trajectoryGuid, long startTimestamp);

    Single<TrajectoryContent> loadTrajectoryContent(String id);
}
