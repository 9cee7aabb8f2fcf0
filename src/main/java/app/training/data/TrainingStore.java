package app.training.data;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * Stores training category page keys and observes one by guid.
 */
public interface TrainingStore {
    void deleteAllTrainings();

    void insertTrainings(List<TrainingCategoryPageKeyObject> trainingCategoryPageKeys);

    Flow<TrainingCategoryPageKeyObject> observeTraining(String guid);
}
