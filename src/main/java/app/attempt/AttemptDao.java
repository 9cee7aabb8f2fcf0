package app.attempt;

import java.util.List;

import reactive.Single2;

/**
 * Local store of attempt records; deletion is by uuid.
 */
public interface AttemptDao {

    Single2<List<AttemptObject>> loadAttempts();

    void saveAttempts(List<AttemptObject> attempts);

    void deleteAttempts(List<String> uuids);
}
