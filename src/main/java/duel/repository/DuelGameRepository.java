package duel.repository;

import ap.Unit;

import com.oblezo.data.api.requests.DuelGameFilter;
import com.oblezo.domain.entity.DuelGameItem;
import com.oblezo.domain.entity.DuelGamesPageHolder;
import com.oblezo.domain.entity.cards.DuelCard;

import java.util.List;

import pp.a_2;

import un.Completable;
import un.v_2;

import paging.o1_2;
import paging.r_2;

/**
 * Duel games are exposed both as reactive results and as paging sources keyed by Integer.
 */
public interface DuelGameRepository {
    void clear();

    v_2<Integer> countGames(long id);

    v_2<DuelGameItem> createGame(DuelCard card, String id);

    v_2<List<DuelGameItem>> fetchGamesByIds(List<String> ids);

    v_2<DuelGamesPageHolder> fetchPage(int page, int pageSize, DuelGameFilter filter);

    /**
     * getPagingSource and getRemotePagingSource return separate sources with the same key and item
     * types.
     */
    r_2.c_2<Integer, DuelGameItem> getPagingSource();

    r_2.c_2<Integer, DuelGameItem> getRemotePagingSource();

    void insertGame(DuelGameItem game);

    void invalidate();

    a_2<o1_2<Integer, DuelGameItem>> pagingSource();

    void refresh();

    /**
     * Accepts a list of any DuelGameItem subtype and also takes an onComplete callback.
     */
    Completable saveGames(List<? extends DuelGameItem> games, a_2<Unit> onComplete);

    Completable saveProgress(String id, long progress);

    void updateGames(List<? extends DuelGameItem> games, a_2<Unit> onComplete);
}
