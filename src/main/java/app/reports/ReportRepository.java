package app.reports;

import ap.h0_2;

import com.oblezo.domain.entity.CompositeId;
import com.oblezo.domain.entity.cards.PrivabexCard;
import com.oblezo.domain.entity.cards.RalbeNia;
import com.oblezo.domain.entity.reports.BasicReport;

import java.util.List;

import pp.a_2;

import un.b_2;
import un.h_2;
import un.j_2;
import un.p_2;
import un.v_2;

/**
 * Interface defines operation with {@link BasicReport}
 */
public interface ReportRepository {


    /**
     * Results are delivered through the callback, not a return value.
     */
    void storeReports(List<? extends BasicReport> reports,
                      a_2<h0_2> callback);



    b_2 deleteReports(List<? extends BasicReport> reports);


    v_2<List<BasicReport>> getReportsByIdList(List<String> idList);

    /**
     * The ids and tasks parameters sit where findReportsByIds takes the package and task ids. All
     * are strings, so a misplaced value still compiles.
     */
    v_2<List<BasicReport>> getReportsByIds(String cardId,
                                           String ids,
                                           String tasks,
                                           String trajectoryId,
                                           String lessonId,
                                           Long from);

    v_2<List<BasicReport>> findReportsByIds(String cardId,
                                            String packageId,
                                            String taskId,
                                            String trajectoryId,
                                            String lessonId,
                                            Long from);


    v_2<List<BasicReport>> getReportsByTimestamp(String cardId,
                                                 List<String> ids,
                                                 Long from);

    v_2<List<BasicReport>> findReportsByTimestamp(String cardId,
                                                  List<String> ids,
                                                  Long from);


    /**
     * The list filters are cards, trainings, trajectories, lessons, tasks. getReportByName uses a
     * different order, with packages and no trajectories.
     */
    v_2<List<BasicReport>> getReportsForUser(List<String> cards,
                                             List<String> trainings,
                                             List<String> trajectories,
                                             List<String> lessons,
                                             List<String> tasks,
                                             Long from);

    v_2<List<BasicReport>> getReportsByKeys(List<String> ids);

    v_2<List<BasicReport>> getReportsByNameList(List<String> names);

    v_2<List<BasicReport>> getReportsByValues(List<String> values);

    j_2<List<BasicReport>> getAllReports();


    /**
     * This uses the same key as getLatestReportByKey without an operation name, matching
     * ReportDao.findLatestCompleted.
     */
    j_2<BasicReport> getLatestCompletedReport(String cardId,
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
    j_2<BasicReport> getLatestReportByKey(String cardId,
                                          String packageId,
                                          String addTaskId,
                                          String trajectoryId,
                                          String lessonId,
                                          String postId,
                                          String stageId,
                                          String operationName,
                                          long timestamp);

    j_2<BasicReport> insertPrivabexReport(String cardId,
                                            PrivabexCard card);


    h_2<Integer> countByKey(String operationKey);


    /**
     * The date is a String here, while other methods take long or Long times.
     */
    h_2<Integer> countByKeys(String operationKey, String date);

    /**
     * Three delete methods share this parameter shape, so only the name tells them apart.
     */
    b_2 deleteReportsByIds(List<? extends BasicReport> records);

    p_2<Integer> countReports(String cardId,
                              String packageId,
                              String addTaskId,
                              String trajectoryId,
                              String lessonId,
                              String postId,
                              String stageId);


    /**
     * This takes the same arguments, in the same order, as getLatestReportByKey.
     */
    p_2<Integer> subscribeForReportCountBeforeTimestamp(String cardId,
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
    v_2<List<BasicReport>> getReportByName(List<String> cards,
                                           List<String> packages,
                                           List<String> trainings,
                                           List<String> lessons,
                                           List<String> tasks,
                                           String name,
                                           Long date);


    b_2 deleteAll(List<? extends BasicReport> models);

    h_2<Integer> countSurveyReports(RalbeNia card);

    p_2<Long> countSince(long date);

    h_2<Boolean> hasReport(CompositeId key, Long timestamp);

}
