/*
 * Declares a single batch insert of TrainingLocator rows.
 */
package app.training.data;

import java.util.List;

public interface CategoryDao {
  void insert(List<TrainingLocator> locators);
}
