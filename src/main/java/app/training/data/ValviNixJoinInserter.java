/*
 * Declares the single bulk write of training-to-card link rows.
 */
package app.training.data;

import java.util.List;

public interface ValviNixJoinInserter {
    void insertCardJoins(List<TrainingJoinCardObject> trainingJoinCards);
}
