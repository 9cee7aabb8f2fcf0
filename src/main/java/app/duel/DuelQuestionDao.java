/*
 * Declares storage operations for duel questions. These cover bulk insert, deletes of everything,
 * by duel or by question guid, and score and rank updates by duelGuid. Reads return paged
 * summaries, Maybe or Flowable.
 */
package app.duel;

import java.util.List;

import androidx.paging.DataSource;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

public interface DuelQuestionDao {
    void insertQuestions(List<DuelQuestion> questions);

    void deleteAll();

    void deleteByDuelGuid(String duelGuid);

    void deleteQuestion(String guid);

    DataSource.Factory<Integer, DuelDataObject> getSummaries();

    Maybe<List<String>> getGuidsIn(List<String> guids);

    void updateScore(String duelGuid, int score, boolean completed);

    Maybe<DuelDataObject> getSummary(String guid);

    Flowable<DuelQuestion> findQuestion(String guid);

    void updateRank(String duelGuid, int rank, boolean revealed);
}
