/*
 * Declares the data access contract for trajectories and their stages and lessons: blocking void
 * methods insert rows, write progress objects and mark items completed in bulk by id, while
 * readers return RxJava types.
 */
package app.trajectory;

import trajectory.TrajectoryContentObject;
import trajectory.TrajectoryWithStagesCompletionState;
import trajectory.TrajectoryStageWithLessonsCompletionState;
import trajectory.TrajectoryContentDataObject;
import trajectory.TrajectoryStageProgressObject;
import trajectory.TrajectoryStageObject;
import java.util.List;

import io.reactivex.Maybe;
import io.reactivex.Observable;

public interface ContentDao {

    void markStagesCompleted(List<String> ids);

    /**
     * An Observable can deliver several values over time, unlike the Maybe readers, which give at
     * most one value or complete empty.
     */
    Observable<TrajectoryContentDataObject> observeTrajectory(String id);

    Maybe<TrajectoryWithStagesCompletionState> getTrajectory(String id);

    void insertTrajectory(TrajectoryContentObject trajectory);

    /**
     * Lesson completion is looked up by guid within a stage, whereas getStage pairs a guid with a
     * trajectory id.
     */
    Maybe<Boolean> isLessonCompleted(String guid, String stageId);

    Maybe<TrajectoryStageWithLessonsCompletionState> getStage(String guid, String trajectoryId);

    void insertLessons(List<TrajectoryLessonObject> lessons);

    void updateStages(List<TrajectoryStageProgressObject> progresses);

    void insertStages(List<TrajectoryStageObject> stages);

    void updateLessons(List<TrajectoryLessonProgressObject> progresses);

    void updateStage(TrajectoryStageProgressObject progress);

    void insertLessonEntities(List<TrajectoryLessonEntityObject> lesson);

    void markLessonsCompleted(List<String> ids);
}
