/*
 * Contract for duel game data. It covers remote page and id lookups, a game count, local saves and
 * progress, and paging sources. Callers can use either the DataSource.Factory style or a supplier
 * of PagingSource.
 */
package duel.repository;

import kotlin.Unit;

import com.oblezo.data.api.requests.DuelGameFilter;
import com.oblezo.domain.entity.DuelGameItem;
import com.oblezo.domain.entity.DuelGamesPageHolder;
import com.oblezo.domain.entity.cards.DuelCard;

import java.util.List;

import kotlin.jvm.functions.Function0;

import io.reactivex.Completable;
import io.reactivex.Single;

import androidx.paging.DataSource;
import androidx.paging.PagingSource;

public interface DuelGameRepository {
    void clear();

    Single<Integer> countGames(long id);

    Single<DuelGameItem> createGame(DuelCard card, String id);

    Single<List<DuelGameItem>> fetchGamesByIds(List<String> ids);

    /**
     * page and pageSize select the slice, and filter narrows which games the server returns.
     */
    Single<DuelGamesPageHolder> fetchPage(int page, int pageSize, DuelGameFilter filter);

    DataSource.Factory<Integer, DuelGameItem> getPagingSource();

    DataSource.Factory<Integer, DuelGameItem> getRemotePagingSource();

    void insertGame(DuelGameItem game);

    void invalidate();

    /**
     * Returns a supplier rather than one source, so each call can create a fresh PagingSource
     * after the old one is invalidated.
     */
    Function0<PagingSource<Integer, DuelGameItem>> pagingSource();

    void refresh();

    Completable saveGames(List<? extends DuelGameItem> games, Function0<Unit> onComplete);

    Completable saveProgress(String id, long progress);

    /**
     * Unlike saveGames, this returns nothing, so onComplete is the only signal that the update has
     * finished.
     */
    void updateGames(List<? extends DuelGameItem> games, Function0<Unit> onComplete);
}
