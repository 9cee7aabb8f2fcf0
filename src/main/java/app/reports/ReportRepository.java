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
     * Results are delivered through the callback, not a return value.
     */
    void storeReports(List<? extends BasicReport> reports,
                      Function0<Unit> callback);



    Completable saveReports(List<? extends BasicReport> reports);


    Single<List<BasicReport>> getReportsByIdList(List<String> idList);

    /**
     * The ids and tasks parameters sit where findReportsByIds takes the package and task ids. All
     * are strings, so a misplaced value still compiles.
     */
    Single<List<BasicReport>> getReportsByKey(String cardId,
                                           String ids,
                                           String tasks,
                                           String trajectoryId,
                                           String lessonId,
                                           Long from);

    Single<List<BasicReport>> getReportsByRange(String cardId,
                                            String packageId,
                                            String taskId,
                                            String trajectoryId,
                                            String lessonId,
                                            Long from);


    Single<List<BasicReport>> getReportsByTimestamp(String cardId,
                                                 List<String> ids,
                                                 Long from);

    Single<List<BasicReport>> getReportsForUser(String cardId,
                                                  List<String> ids,
                                                  Long from);


    /**
     * The list filters are cards, trainings, trajectories, lessons, tasks. getReportByName uses a
     * different order, with packages and no trajectories.
     */
    Single<List<BasicReport>> getReportsByNames(List<String> cards,
                                             List<String> trainings,
                                             List<String> trajectories,
                                             List<String> lessons,
                                             List<String> tasks,
                                             Long from);

    Single<List<BasicReport>> getReportsByKeys(List<String> ids);

    Single<List<BasicReport>> getReportsByNameList(List<String> names);

    Single<List<BasicReport>> getReportsByIds(List<String> values);

    Maybe<List<BasicReport>> getAllReports();


    /**
     * This uses the same key as getLatestReportByKey without an operation name, matching
     * ReportDao.findLatestAfter.
     */
    Maybe<BasicReport> getLatestReport(String cardId,
                                              String packageId,
                                              String taskId,
                                              String trajectoryId,
                                              String lessonId,
                                              String postId,
                                              String stageId,
                                              long timestamp);


    /**
     * The key order matches ReportDao.findLatest: card, package, task, trajectory, lesson, post,
     * stage, then operation name and timestamp.
     */
    Maybe<BasicReport> getLatestReportByKey(String cardId,
                                          String packageId,
                                          String addTaskId,
                                          String trajectoryId,
                                          String lessonId,
                                          String postId,
                                          String stageId,
                                          String operationName,
                                          long timestamp);

    Maybe<BasicReport> insertPrivabexReport(String cardId,
                                            PrivabexCard card);


    Flowable<Integer> countByKey(String operationKey);


    /**
     * The date is a String here, while other methods take long or Long times.
     */
    Flowable<Integer> countByKeys(String operationKey, String date);

    /**
     * Three delete methods share this parameter shape, so only the name tells them apart.
     */
    Completable deleteReportsByIds(List<? extends BasicReport> records);

    Observable<Integer> countReports(String cardId,
                              String packageId,
                              String addTaskId,
                              String trajectoryId,
                              String lessonId,
                              String postId,
                              String stageId);


    /**
     * This takes the same arguments, in the same order, as getLatestReportByKey.
     */
    Observable<Integer> countReportsSince(String cardId,
                                                        String packageId,
                                                        String addTaskId,
                                                        String trajectoryId,
                                                        String lessonId,
                                                        String postId,
                                                        String stageId,
                                                        String operationName,
                                                        long timestamp);

    /**
     * The list order here is cards, packages, trainings, lessons, tasks, which differs from
     * getReportsForUser.
     */
    Single<List<BasicReport>> getReportsByFilter(List<String> cards,
                                           List<String> packages,
                                           List<String> trainings,
                                           List<String> lessons,
                                           List<String> tasks,
                                           String name,
                                           Long date);


    Completable deleteAll(List<? extends BasicReport> models);

    Flowable<Integer> countSurveyReports(RalbeNia card);

    Observable<Long> countSince(long date);

    Flowable<Boolean> hasReport(CompositeId key, Long timestamp);

}
