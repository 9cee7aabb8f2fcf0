/*
 * Declares a lookup of one TrainingDataObject by training id.
 */
package app.training.data;

public interface TrainingDataDao {
  TrainingDataObject getTrainingData(String trainingId);
}
