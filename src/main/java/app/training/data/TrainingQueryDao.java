/*
 * Declares a list lookup by guid and position, and a paged search over given guids.
 */
package app.training.data;

import androidx.paging.DataSource;

import java.util.List;

public interface TrainingQueryDao {
    List<TrainingObjectWithPosition> getTrainingsPage(String guid, int position);

    DataSource.Factory<Integer, TrainingObjectWithPosition> searchTrainings(List<String> guids, String query);
}
