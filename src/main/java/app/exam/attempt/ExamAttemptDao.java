/*
 * Declares the storage operations for exam attempt records, each addressed by five string ids
 * (card, post, training, task, trajectory) plus an attempts count: bulk insert, a one-off or
 * continuously updated lookup of one record, a bulk delete and an in-place count increment.
 */
package app.exam.attempt;

import java.util.List;

import io.reactivex.Maybe;
import io.reactivex.Observable;

public interface ExamAttemptDao {
    void insertAll(List<UserExamAttemptObject> attempts);

    Observable<UserExamAttemptObject> observeAttempt(String cardId, String postId, String trainingId, String taskId, String trajectoryId);

    Maybe<UserExamAttemptObject> getAttempt(String cardId, String postId, String trainingId, String taskId, String trajectoryId);

    void deleteAttempts(List<String> cardIds, List<String> postIds, List<String> trainingIds, List<String> taskIds, List<String> trajectoryIds);


    void incrementAttemptsCount(String cardId, String postId, String trainingId, String taskId, String trajectoryId);
}
