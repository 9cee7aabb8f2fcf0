/*
 * Declares loading, saving and uuid-based deletion of AttemptObject records; only loading is
 * asynchronous.
 */
package app.attempt;

import java.util.List;

import io.reactivex.Single;

public interface AttemptDao {

    Single<List<AttemptObject>> loadAttempts();

    void saveAttempts(List<AttemptObject> attempts);

    void deleteAttempts(List<String> uuids);
}
