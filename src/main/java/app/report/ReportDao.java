package app.report;

import java.util.List;

import un.h_2;
import un.j_2;
import un.p_2;

/**
 * Interface defines operation with {@link ReportObject}
 */
public interface ReportDao {

    void saveAll(List<ReportObject> reports);


    /**
     * Key fields come in a fixed order: card, package, task, trajectory, lesson, post, stage. They
     * are all strings, so callers must keep this order.
     */
    p_2<Integer> insertReport(String cardId,
                              String packageId,
                              String taskId,
                              String trajectoryId,
                              String lessonId,
                              String postId,
                              String stageId);


    /**
     * This uses the same key as insertReport, plus an operation key and an explicit timestamp.
     */
    p_2<Integer> insertReportWithTimestamp(String cardId,
                                           String packageId,
                                           String taskId,
                                           String trajectoryId,
                                           String lessonId,
                                           String postId,
                                           String stageId,
                                           String operationKey,
                                           long timestamp);

    p_2<Long> countAfter(long date);


    j_2<List<ReportObject>> getAll();


    h_2<ReportObject> countByKeyAfterTimestamp(String cardId,
                                               String packageId,
                                               String taskId,
                                               String trajectoryId,
                                               String lessonId,
                                               String postId,
                                               String stageId,
                                               long timestamp);


    j_2<ReportObject> findLatest(String cardId,
                                 String packageId,
                                 String taskId,
                                 String trajectoryId,
                                 String lessonId,
                                 String postId,
                                 String stageId,
                                 String operationKey,
                                 long timestamp);


    /**
     * The order differs here: post comes before lesson, and there is no trajectory or stage.
     * Swapped strings still compile.
     */
    h_2<Integer> updateReports(String cardId,
                               String packageId,
                               String taskId,
                               String postId,
                               String lessonId,
                               Long timestamp,
                               List<String> names);

    /**
     * The name list comes first here, ahead of the usual key fields.
     */
    j_2<ReportObject> findByKeys(List<String> names,
                                 String cardId,
                                 String packageId,
                                 String taskId,
                                 String trajectoryId,
                                 String lessonId,
                                 String postId,
                                 String stageId,
                                 long timestamp);

    /**
     * This takes the same key as findLatest but has no operation key.
     */
    j_2<ReportObject> findLatestCompleted(String cardId,
                                          String packageId,
                                          String taskId,
                                          String trajectoryId,
                                          String lessonId,
                                          String postId,
                                          String stageId,
                                          long timestamp);

    void deleteByIds(List<Long> ids);


    /**
     * This filters only by names, card and package.
     */
    h_2<Integer> countByNames(List<String> names,
                              String cardId,
                              String packageId);


    /**
     * The argument order matches findLatest, with operationName in place of operationKey.
     */
    h_2<ReportObject> findPage(String cardId,
                               String packageId,
                               String taskId,
                               String trajectoryId,
                               String lessonId,
                               String postId,
                               String stageId,
                               String operationName,
                               long timestamp);
}
