package app.duel;

import java.util.List;

import paging.PagedDataSource.PagingSourceFactory;

import rx.Flow;
import rx.Single;

public interface DuelQuestionDao {
    void insertQuestions(List<DuelQuestion> questions);

    void deleteAll();

    void deleteByDuelGuid(String duelGuid);

    void deleteQuestion(String guid);

    PagingSourceFactory<Integer, DuelDataObject> getSummaries();

    Flow<List<String>> getGuidsIn(List<String> guids);

    /**
     * Keyed by duelGuid, while deleteQuestion and findQuestion take a question's own guid.
     */
    void updateScore(String duelGuid, int score, boolean completed);

    Flow<DuelDataObject> getSummary(String guid);

    Single<DuelQuestion> findQuestion(String guid);

    void updateRank(String duelGuid, int rank, boolean revealed);
}
