package app.trajectory;

import trajectory.TrajectoryContentDataObject;
import trajectory.TrajectoryStageProgressObject;
import trajectory.TrajectoryStageObject;
import java.util.List;

import io.reactivex.Maybe;
import io.reactivex.Observable;

/**
 * Writes are synchronous and return nothing. Reads are rx types, so a Maybe may finish without a
 * value and getContent may keep emitting.
 */
public interface ContentDao {

    void delete(List<String> list);

    Observable<TrajectoryContentDataObject> getContent(String str);

    Maybe<TrajectoryWithStagesState> getTrajectoryState(String str);

    void insert(TrajectoryContent2 trajectoryContent2);

    Maybe<Boolean> isAllowed(String str, String str2);

    Maybe<TrajectoryStageWithLessonsState> stageWithLessons(String str, String str2);

    void store(List<TrajectoryLessonObject> list);

    void storeStageProgress(List<TrajectoryStageProgressObject> list);

    void storeStages(List<TrajectoryStageObject> list);

    void updateStagesAndLessons(List<TrajectoryLessonProgressObject> list);

    void insertStage(TrajectoryStageProgressObject trajectoryStageProgress);

    void insertLessonEntities(List<TrajectoryLessonEntityObject> lesson);

    void deleteStageProgresses(List<String> guids);
}
