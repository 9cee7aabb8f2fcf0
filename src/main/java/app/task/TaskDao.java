/*
 * Mixes blocking insert, update and delete calls with Rx Maybe and Completable results;
 * TaskDaoImpl implements it over a Room database.
 */
package app.task;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Maybe;

/**
 * Storage-layer operations on task records.
 */
public interface TaskDao {

    Maybe<List<TaskEntity>> observeUnsent();

    void insertAll(List<TaskEntity> entities);

    void markCompleted(String guid);

    Completable markSent(List<String> guids);

    void deleteCompleted();

    void deleteOverdue();

    void deleteUpcoming();

    Maybe<TaskEntity> findByGuid(String guid);

}
