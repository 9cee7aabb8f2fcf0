package app.training.data;

import java.util.List;

import androidx.paging.DataSource;

public interface TrainingLocalStore {
  void insertAll(List<TrainingCategoryObject> trainings);

  void insertAllFromDeepLink(List<TrainingCategoryObject> trainings);

  void deleteAll();

  void deleteByGuid(String trainingId);

  /**
   * Returns a paging factory keyed by Integer that yields TrainingCategoryWithTrainingIdsObject for one
   * categoryId.
   */
  DataSource.Factory<Integer, TrainingCategoryWithTrainingIdsObject> getPagedTrainings(int categoryId);

  void updateAll(List<TrainingCategoryObject> trainings);
}
