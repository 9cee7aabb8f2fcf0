package app.training.data;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * Stores training category page keys and observes one by guid.
 */
public interface TrainingStore {
    void deleteAllTrainings();

    void insertTrainings(List<TrainingCategoryPageKey> trainingCategoryPageKeys);

    Flow<TrainingCategoryPageKey> observeTraining(String guid);
}
