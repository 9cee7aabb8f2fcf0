package app.task;

import java.util.List;

import un.b_2;
import un.j_2;

/**
 * Storage-layer operations on task records.
 */
public interface TaskDao {

    /**
     * Only tasks whose toSend flag is set.
     */
    j_2<List<TaskEntity>> observeUnsent();

    void insertAll(List<TaskEntity> entities);

    void markCompleted(String guid);

    /**
     * Clears toSend and also forces isCompleted on for the listed guids.
     */
    b_2 markSent(List<String> guids);

    void deleteCompleted();

    void deleteOverdue();

    void deleteUpcoming();

    j_2<TaskEntity> findByGuid(String guid);

}
