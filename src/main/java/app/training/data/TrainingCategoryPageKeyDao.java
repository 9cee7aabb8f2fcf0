/*
 * Declares clearing, bulk insert and a by-guid Maybe lookup for training category page keys.
 */
package app.training.data;

import java.util.List;

import io.reactivex.Maybe;

public interface TrainingCategoryPageKeyDao {
    void deleteAllTrainings();

    void insertTrainings(List<TrainingCategoryPageKeyObject> trainingCategoryPageKeys);

    Maybe<TrainingCategoryPageKeyObject> observeTraining(String guid);
}
