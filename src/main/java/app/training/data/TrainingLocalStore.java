package app.training.data;

import java.util.List;

import androidx.paging.DataSource;

public interface TrainingLocalStore {
  void insertAll(List<TrainingCategory2> trainings);

  void deleteAll();

  void deleteByGuid(String trainingId);

  /**
   * Returns a paging factory keyed by Integer that yields TrainingCategoryWithTrainingIdsObject for one
   * categoryId.
   */
  DataSource.Factory<Integer, TrainingCategoryWithTrainingIdsObject> getPagedTrainings(int categoryId);

  void updateAll(List<TrainingCategory2> trainings);
}
