package app.reports;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.oblezo.domain.entity.CompositeId;
import com.oblezo.domain.entity.cards.PrivabexCard;
import com.oblezo.domain.entity.cards.RalbeNia;
import com.oblezo.domain.entity.reports.BasicReport;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Interface defines operation with {@link BasicReport}
 */
public interface ReportRepository {


    /**
     * storeAfter runs in the same transaction, after the reports are saved.
     */
    void storeReports(List<? extends BasicReport> reports,
                      Function0<Unit> storeAfter);



    Completable saveReports(List<? extends BasicReport> reports);


    Single<List<BasicReport>> getLastReportsByPosts(List<String> postIds);

    /**
     * getLastReportsByCard takes the same ids in the same order. All are strings, so a misplaced
     * value still compiles.
     */
    Single<List<BasicReport>> getReportsByCard(String cardId,
                                           String postId,
                                           String trainingId,
                                           String taskId,
                                           String trajectoryId,
                                           Long timestampMin);

    Single<List<BasicReport>> getLastReportsByCard(String cardId,
                                            String postId,
                                            String trainingId,
                                            String taskId,
                                            String trajectoryId,
                                            Long timestampMin);


    Single<List<BasicReport>> getTrajectoryCardReports(String trajectoryId,
                                                 List<String> cardIds,
                                                 Long timestampMin);

    Single<List<BasicReport>> getTrajectoryTrainingReports(String trajectoryId,
                                                  List<String> trainingIds,
                                                  Long timestampMin);


    /**
     * The list filters are cards, posts, trainings, tasks, trajectories, as in getReportsByEvent;
     * trajectoryIds is not sent.
     */
    Single<List<BasicReport>> getBestReports(List<String> cardIds,
                                             List<String> postIds,
                                             List<String> trainingIds,
                                             List<String> taskIds,
                                             List<String> trajectoryIds,
                                             Long timestampMin);

    Single<List<BasicReport>> getReportsByTasks(List<String> taskIds);

    Single<List<BasicReport>> getReportsByPosts(List<String> postIds);

    Single<List<BasicReport>> getReportsByTrainings(List<String> trainingIds);

    Maybe<List<BasicReport>> getAllReports();


    /**
     * This uses the guids of getLatestReportByKey, in another order and without a report key,
     * matching ReportDao.findLatestAfter.
     */
    Maybe<BasicReport> getLatestReport(String cardGuid,
                                              String taskGuid,
                                              String trainingGuid,
                                              String postGuid,
                                              String trajectoryGuid,
                                              String stageGuid,
                                              String lessonGuid,
                                              long timestamp);


    /**
     * The report key comes first, as in ReportDao.findLatest, but the guids follow in another
     * order.
     */
    Maybe<BasicReport> getLatestReportByKey(String key,
                                          String cardGuid,
                                          String taskGuid,
                                          String trainingGuid,
                                          String postGuid,
                                          String lessonGuid,
                                          String stageGuid,
                                          String trajectoryGuid,
                                          long timestamp);

    Maybe<BasicReport> findLatestPrivabexReport(String reportKey,
                                            PrivabexCard card);


    Flowable<Integer> observeTrajectoryGrade(String trajectoryGuid);


    /**
     * The task guid comes first, then the training guid.
     */
    Flowable<Integer> observeTrainingGrade(String taskGuid, String trainingGuid);

    /**
     * Marks the reports sent in the local table; no row is deleted.
     */
    Completable markSent(List<? extends BasicReport> reports);

    Observable<Integer> countUnsentCompleted(String cardGuid,
                              String trainingGuid,
                              String postGuid,
                              String taskGuid,
                              String lessonGuid,
                              String stageGuid,
                              String trajectoryGuid);


    /**
     * This takes the guids of countUnsentCompleted, then a report key and a timestamp bound.
     */
    Observable<Integer> countByKeyBefore(String cardGuid,
                                                        String trainingGuid,
                                                        String postGuid,
                                                        String taskGuid,
                                                        String lessonGuid,
                                                        String stageGuid,
                                                        String trajectoryGuid,
                                                        String key,
                                                        long timestamp);

    /**
     * The list order here is cards, posts, trainings, tasks, trajectories, as ReportFilter.byEvent
     * takes them.
     */
    Single<List<BasicReport>> getReportsByEvent(List<String> cardIds,
                                           List<String> postIds,
                                           List<String> trainingIds,
                                           List<String> taskIds,
                                           List<String> trajectoryIds,
                                           String event,
                                           Long timestampMin);


    Completable sendReports(List<? extends BasicReport> reports);

    Flowable<Integer> observeSurveyGrade(RalbeNia card);

    Observable<Long> latestTrainingTimestampAfter(long timestamp);

    Flowable<Boolean> hasReport(CompositeId compositeId, Long timestamp);

}
