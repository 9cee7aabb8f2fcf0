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
     * Counts unsent rows whose key contains "completed". Key fields come in a fixed order: card,
     * training, post, task, lesson, stage, trajectory. They are all strings, so callers must keep
     * this order.
     */
    Observable<Integer> countUnsentCompleted(String cardGuid,
                              String trainingGuid,
                              String postGuid,
                              String taskGuid,
                              String lessonGuid,
                              String stageGuid,
                              String trajectoryGuid);


    /**
     * This uses the same key as countUnsentCompleted, plus a report key and a timestamp bound.
     */
    Observable<Integer> countByKeyBefore(String cardGuid,
                                           String trainingGuid,
                                           String postGuid,
                                           String taskGuid,
                                           String lessonGuid,
                                           String stageGuid,
                                           String trajectoryGuid,
                                           String key,
                                           long t);

    Observable<Long> latestTrainingTimestampAfter(long timestamp);


    Maybe<List<ReportObject>> getAll();


    Flowable<ReportObject> observeLatestCompletedAfter(String cardGuid,
                                               String trainingGuid,
                                               String taskGuid,
                                               String postGuid,
                                               String lessonGuid,
                                               String stage,
                                               String trajectoryGuid,
                                               long timestamp);


    Maybe<ReportObject> findLatest(String key,
                                 String cardGuid,
                                 String trainingGuid,
                                 String postGuid,
                                 String taskGuid,
                                 String trajectoryGuid,
                                 String stageGuid,
                                 String lessonGuid,
                                 long timestamp);


    /**
     * The order differs here: there is no card or post, and the card guid list comes last.
     * Swapped strings still compile.
     */
    Flowable<Integer> countCompletedCardsSince(String trainingGuid,
                               String taskGuid,
                               String lessonGuid,
                               String stageGuid,
                               String trajectoryGuid,
                               Long timestamp,
                               List<String> cardGuidNames);

    /**
     * The report key list comes first here, ahead of the usual key fields.
     */
    Maybe<ReportObject> findByKeys(List<String> reportKeys,
                                 String cardGuid,
                                 String trainingGuid,
                                 String postGuid,
                                 String taskGuid,
                                 String trajectoryGuid,
                                 String stageGuid,
                                 String lessonGuid,
                                 long timestamp);

    /**
     * This takes the same key as findLatest but has no report key.
     */
    Maybe<ReportObject> findLatestAfter(String cardGuid,
                                          String trainingGuid,
                                          String postGuid,
                                          String taskGuid,
                                          String trajectoryGuid,
                                          String stageGuid,
                                          String lessonGuid,
                                          long timestamp);

    void markSent(List<Long> guids);


    /**
     * This filters only by card guids, training and task.
     */
    Flowable<Integer> countCompletedCards(List<String> names,
                              String trainingGuid,
                              String taskGuid);


    /**
     * The key comes first, as in findLatest, but the guids follow in another order.
     */
    Flowable<ReportObject> observeLatestByKeyAfter(String key,
                               String cardGuid,
                               String postGuid,
                               String trainingGuid,
                               String taskGuid,
                               String lessonGuid,
                               String stageGuid,
                               String trajectoryGuid,
                               long timestamp);
}
