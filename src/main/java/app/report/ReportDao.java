package app.report;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;

/**
 * Interface defines operation with {@link ReportObject}
 */
public interface ReportDao {

    void saveAll(List<ReportObject> reports);


    /**
     * Key fields come in a fixed order: card, package, task, trajectory, lesson, post, stage. They
     * are all strings, so callers must keep this order.
     */
    Observable<Integer> insertReport(String cardId,
                              String packageId,
                              String taskId,
                              String trajectoryId,
                              String lessonId,
                              String postId,
                              String stageId);


    /**
     * This uses the same key as insertReport, plus an operation key and an explicit timestamp.
     */
    Observable<Integer> insertReportWithTimestamp(String cardId,
                                           String packageId,
                                           String taskId,
                                           String trajectoryId,
                                           String lessonId,
                                           String postId,
                                           String stageId,
                                           String operationKey,
                                           long timestamp);

    Observable<Long> countAfter(long date);


    Maybe<List<ReportObject>> getAll();


    Flowable<ReportObject> countByKeyAfterTimestamp(String cardId,
                                               String packageId,
                                               String taskId,
                                               String trajectoryId,
                                               String lessonId,
                                               String postId,
                                               String stageId,
                                               long timestamp);


    Maybe<ReportObject> findLatest(String cardId,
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
    Flowable<Integer> updateReports(String cardId,
                               String packageId,
                               String taskId,
                               String postId,
                               String lessonId,
                               Long timestamp,
                               List<String> names);

    /**
     * The name list comes first here, ahead of the usual key fields.
     */
    Maybe<ReportObject> findByKeys(List<String> names,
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
    Maybe<ReportObject> findLatestCompleted(String cardId,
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
    Flowable<Integer> countByNames(List<String> names,
                              String cardId,
                              String packageId);


    /**
     * The argument order matches findLatest, with operationName in place of operationKey.
     */
    Flowable<ReportObject> findPage(String cardId,
                               String packageId,
                               String taskId,
                               String trajectoryId,
                               String lessonId,
                               String postId,
                               String stageId,
                               String operationName,
                               long timestamp);
}
