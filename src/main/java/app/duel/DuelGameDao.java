package app.duel;

import java.util.List;

import paging.PagedDataSource.PagingSourceFactory;

import rx.Single2;

public interface DuelGameDao {
    void insertAll(List<DuelGame> games);

    /**
     * Counts games that are open, not answered by you, not accepted, and whose expiredAt is after
     * currentTime. currentTime must use expiredAt's unit.
     */
    Single2<Integer> countActiveGames(long currentTime);

    void markResultFromYou(String guid);

    PagingSourceFactory<Integer, DuelGame> getPendingGames();

    PagingSourceFactory<Integer, DuelGame> getCompletedGames();

    void deleteCompletedGames();

    // Your open duel games
    PagingSourceFactory<Integer, DuelGame> getOwnOpenGames();

    // Delete unaccepted opponent duel games
    void deleteUnacceptedOpponentGames();

    // Delete your own open duel games
    void deleteOwnOpenGames();
}
