package app.duel;

import java.util.List;

import androidx.paging.DataSource;

import io.reactivex.Single;

public interface DuelGameDao {
    void insertAll(List<DuelGame> games);

    /**
     * Counts games that are open, not answered by you, not accepted, and whose expiredAt is after
     * currentTime. currentTime must use expiredAt's unit.
     */
    Single<Integer> countActiveGames(long currentTime);

    void markResultFromYou(String guid);

    DataSource.Factory<Integer, DuelGame> getPendingGames();

    DataSource.Factory<Integer, DuelGame> getCompletedGames();

    void deleteCompletedGames();

    // Your open duel games
    DataSource.Factory<Integer, DuelGame> getOwnOpenGames();

    // Delete unaccepted opponent duel games
    void deleteUnacceptedOpponentGames();

    // Delete your own open duel games
    void deleteOwnOpenGames();
}
