/*
 * Wraps a remote duel source, a local games cache, a result store and a stats store as RxJava
 * streams for duel cards, duel games and answers. Reads mostly go through gamesCache or
 * remoteSource and write back to the cache before they return: game pages are stored with
 * updateGames and reduced to PageHolderMetaData. Opening a game runs loadGameState, then the
 * validator, then loadDuelCard, which creates a share link and saves the card before it is
 * returned. Answers are built off the main thread by submitAnswers and saved to answerStore.
 * uploadAnswers later sends them and then refreshes stats through uploadPendingGames.
 */
package app.content;

import kotlin.Pair;
import kotlin.Unit;

import com.oblezo.data.api.requests.DuelGameFilter;
import com.oblezo.delivery.common.android.ThreadAssertions;
import com.oblezo.domain.entity.DuelGameItem;
import com.oblezo.domain.entity.DuelOpponent;
import com.oblezo.domain.entity.DuelResult;
import com.oblezo.domain.entity.DuelsStats;
import com.oblezo.domain.entity.PageHolderMetaData;
import com.oblezo.domain.entity.cards.DuelCard;

import app.delivery.events.DeliveryView;
import app.deeplink2.ShareLinkCreator;
import app.duel.repository.DuelResultRepository;
import app.duels.DuelsStatsRepository;
import app.personalize.CardUsernameFiller;
import app.prefs.KeyValueStore;

import io.reactivex.functions.Function;

import duel.repository.DuelGamesPagingSource;
import duel.repository.DuelGameRepository;

import kotlinx.coroutines.flow.Flow;

import error2.ContentUnpublishedException;
import error2.DuelFinishedError;
import error2.DuelNotFoundError;
import error2.NotFoundError;

import html.text.ContentType;

import androidx.paging.DataSource;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function0;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

public class DuelRepository {

    /**
     * Remote duel card source, also used to save cards; the last argument of saveDuelsCompletable
     * is false everywhere except cacheDuelCards.
     */
    private final app.duel.paging.DuelRepository remoteSource;
    private final DuelResultRepository answerStore;
    private final DuelsStatsRepository gameStore;
    /**
     * Shared by paging, page fetches and single-game lookups; the page methods write into it
     * through updateGames with a per-call callback.
     */
    private final DuelGameRepository gamesCache;
    private final DeliveryView tracker;
    private final KeyValueStore session;
    /**
     * Used only by loadDuelCard, to create a DUEL share link before the card is fetched.
     */
    private final ShareLinkCreator contentRepository;

    public DuelRepository(app.duel.paging.DuelRepository remoteSource, DuelResultRepository answerStore,
                          DuelsStatsRepository gameStore, DuelGameRepository gamesCache,
                          DeliveryView tracker, KeyValueStore session, ShareLinkCreator contentRepository) {
        this.remoteSource = remoteSource;
        this.answerStore = answerStore;
        this.gameStore = gameStore;
        this.gamesCache = gamesCache;
        this.tracker = tracker;
        this.session = session;
        this.contentRepository = contentRepository;
    }


    // Rejects games that are expired, deleted, already answered or no longer in progress.
    private Function<Pair<DuelGameItem, Boolean>, Pair<DuelGameItem, Boolean>> inProgressValidator() {
        return gameItemBooleanPair -> {
            DuelGameItem item = gameItemBooleanPair.getFirst();

            // Expiry is tested first, so an item that is both expired and deleted fails with
            // DuelFinishedError rather than NotFoundError.
            if (item.isExpired() || item.getState().equals(DuelGameItem.State.EXPIRED)) {
                throw new DuelFinishedError();
            }

            if (item.isDeleted()) {
                throw new NotFoundError();
            }

            // The second value of the pair is true when answerStore holds a local result; either
            // that, a result from you on the item, or an accepted item makes the game unplayable.
            boolean hasResult = gameItemBooleanPair.getSecond() || item.hasResultFromYou() || item.isAccepted();

            if (!item.getState().equals(DuelGameItem.State.IN_PROGRESS) || hasResult) {
                throw new DuelNotFoundError();
            }

            return gameItemBooleanPair;
        };
    }

    /**
     * Pairs the cached game with whether a local result exists; e.g. an IN_PROGRESS, unexpired,
     * not-accepted game with no stored result becomes (item, false) and passes the validator.
     */
    private Single<Pair<DuelGameItem, Boolean>> loadGameState(String id) {
        Maybe<DuelGameItem> cachedGame = getGameItem(id);
        // An empty lookup from getGameItem becomes NotFoundError here.
        Single<DuelGameItem> valueOrFallback = cachedGame.switchIfEmpty(Single.error(new NotFoundError()));
        // A present result maps to true and an absent one to false, so zip never gets an empty
        // source.
        Single<Boolean> resultState = answerStore.getResult(id)
                .map(duelResult -> true)
                .switchIfEmpty(Single.just(false));

        // zip needs both values, so an error from either side fails the whole Single before
        // validation runs.
        return Single.zip(valueOrFallback, resultState, Pair::new)
                .map(inProgressValidator());
    }

    private Completable saveDuelCard(DuelCard card) {
        // Deferred so that isDeleted is read at subscription; a deleted card is not saved and the
        // Completable just completes.
        return Completable.defer(() -> {
            if (!card.isDeleted()) {
                return remoteSource.saveDuelsCompletable(Collections.singletonList(card), false);
            }

            return Completable.complete();
        });
    }

    public Single<DuelGameItem> getGameForCard(DuelCard duelCard, String action) {
        return gamesCache.createGame(duelCard, action);
    }

    /**
     * Returns metadata carrying the holder's offset and count plus the requested count; the games
     * themselves go only to the cache.
     */
    public Single<PageHolderMetaData> getActiveGamesPage(int offset, int count, boolean refreshing) {
        return gamesCache.fetchPage(offset, count, DuelGameFilter.Companion.activeGames())
                .flatMap(holder -> {
                    // Games still in progress but already expired are left out of the cache.
                    Completable invalidation = Completable.fromAction(() -> {
                        List<? extends DuelGameItem> expiredGameItems = holder.getData();
                        List<DuelGameItem> deletedGameItems = new ArrayList<>(expiredGameItems.size());
                        for (DuelGameItem item : expiredGameItems) {
                            if (item.getState().equals(DuelGameItem.State.IN_PROGRESS) && item.isExpired()) {
                                deletedGameItems.add(item);
                            }
                        }

                        // Removes the collected items from the holder's own list in place; e.g. 5
                        // games with 2 expired in-progress ones leaves 3 for updateGames.
                        expiredGameItems.removeAll(deletedGameItems);

                        // When refreshing, the callback handed to updateGames invalidates the
                        // cache; otherwise it does nothing. The completed page uses clear() and
                        // the uncompleted page uses refresh() in the same slot.
                        Function0 checkAndClear = refreshing ? () -> {
                            gamesCache.invalidate();
                            return Unit.INSTANCE;
                        } : () -> Unit.INSTANCE;

                        gamesCache.updateGames(expiredGameItems, checkAndClear);
                    });

                    // fromAction runs the filtering only at subscription, and the metadata is
                    // emitted only after it completes; an exception inside fails the Single.
                    return invalidation.andThen(Single.just(new PageHolderMetaData(holder.getOffset(), holder.getCount(), count)));
                });
    }

    public Completable syncDuelCards(List<String> cardIds) {
        // When no ids come back, the fetch gives an empty list and saveDuelsCompletable still runs
        // with it.
        return fetchDuelCards(cardIds).flatMapCompletable(cards -> remoteSource.saveDuelsCompletable(cards, false));
    }

    /**
     * Ids from getUnpublishedDuelIds are fetched in batches of 20 and flattened into one list;
     * e.g. 45 ids make requests of 20, 20 and 5. flatMapSingle can run batches concurrently, so
     * the card order need not follow the id order.
     */
    public Single<List<DuelCard>> fetchDuelCards(List<String> cardIds) {
        return remoteSource.getUnpublishedDuelIds(cardIds)
                .flatMapObservable(ids -> {
                    if (ids.isEmpty()) {
                        return Observable.empty();
                    }

                    return Observable.fromIterable(ids)
                            .buffer(20)
                            .flatMapSingle(remoteSource::getDuelsByIds)
                            .flatMapIterable(cards -> cards);
                })
                .toList();
    }

    public Completable uploadPendingGames() {
        // Fetches the stats and saves them back into gameStore; uploadAnswers calls this after at
        // least one result was sent.
        return gameStore.fetchStats().flatMapCompletable(gameStore::saveStats);
    }

    public Single<DuelOpponent> getOpponent(String id) {
        return remoteSource.getDuelOpponent(id);
    }

    public Flow<PagingData<DuelGameItem>> createGamesPager(final int pageSize) {
        // Arguments are page size, prefetch distance, placeholders off, initial load size and a
        // maximum size of three pages; e.g. a page size of 10 keeps at most 30 loaded items. The
        // key starts at 0.
        Pager<Integer, DuelGameItem> pager = new Pager<Integer, DuelGameItem>(
                new PagingConfig(pageSize, pageSize, false, pageSize, pageSize * 3), 0,
                new DuelGamesPagingSource(DuelRepository.this, 0),
                gamesCache.pagingSource());

        return pager.getFlow();
    }

    public Maybe<DuelCard> getDuelCard(final String cardId) {
        // Fills in the user's first name from session for each emitted card; an empty Maybe passes
        // through untouched.
        return remoteSource.getDuel(cardId)
                .map(card -> {
                    String userName = UserNameProvider.getFirstName(session);
                    CardUsernameFiller.applyToDuelCard(card, userName);
                    return card;
                });
    }

    public Single<DuelCard> loadDuelCard(String link) {
        // An error while creating the share link stops the chain before any card is fetched.
        return contentRepository.createShareLink(ContentType.DUEL, link).andThen(remoteSource.getDuelsById(link))
                .flatMap(cards -> {
                    // Only the first card is used. An empty list ends in ContentUnpublishedException (unpublished content) for
                    // DUEL.
                    if (cards.isEmpty()) {
                        throw new ContentUnpublishedException(ContentType.DUEL);
                    }

                    DuelCard duelCard = cards.get(0);
                    // The card is saved first (skipped if deleted) and the first name is filled in
                    // afterwards on the emitted card.
                    return saveDuelCard(duelCard).andThen(Single.just(duelCard).map(card -> {
                        String userName = UserNameProvider.getFirstName(session);
                        CardUsernameFiller.applyToDuelCard(card, userName);
                        return card;
                    }));
                });
    }

    public Maybe<DuelGameItem> getGameItem(final String id) {
        // All fetched games are saved with a no-op callback before the first one is emitted; an
        // empty list gives an empty Maybe.
        return gamesCache.fetchGamesByIds(Collections.singletonList(id))
                .flatMapMaybe(games -> gamesCache.saveGames(games, () -> Unit.INSTANCE)
                        .andThen(Observable.fromIterable(games).firstElement()));
    }

    public DataSource.Factory<Integer, DuelGameItem> getAllGamesFactory() {
        return gamesCache.getRemotePagingSource();
    }

    public Single<DuelGameItem> getGameWithCard(final String guid) {
        // The card is set on the validated game item and that same item is returned; validation
        // and card-loading errors propagate unchanged.
        return loadGameState(guid)
                .flatMap(result -> loadDuelCard(result.getFirst().getDuelId())
                        .map(card -> {
                            result.getFirst().setDuelCard(card);
                            return result.getFirst();
                        }));
    }

    public DataSource.Factory<Integer, DuelGameItem> getGamesFactory() {
        return gamesCache.getPagingSource();
    }

    public Single<PageHolderMetaData> getCompletedGamesPage(int offset, int count, boolean refreshing) {
        // No expiry filter applies here, unlike the active page; all fetched games are passed to
        // updateGames.
        return gamesCache.fetchPage(offset, count, DuelGameFilter.Companion.completedGames())
                .map(holder -> {
                    Function0 checkAndClear = refreshing ? () -> {
                        gamesCache.clear();
                        return Unit.INSTANCE;
                    } : (() -> Unit.INSTANCE);

                    gamesCache.updateGames(holder.getData(), checkAndClear);

                    return new PageHolderMetaData(holder.getOffset(), holder.getCount(), count);
                });
    }

    public Single<PageHolderMetaData> getUncompletedGamesPage(int offset, int count, boolean clear) {
        // The flag named clear picks refresh() as the callback; the returned metadata has the same
        // shape as the other page methods.
        return gamesCache.fetchPage(offset, count, DuelGameFilter.Companion.uncompletedGames())
                .map(holder -> {
                    Function0 checkAndClear = clear ? () -> {
                        gamesCache.refresh();
                        return Unit.INSTANCE;
                    } : (() -> Unit.INSTANCE);

                    gamesCache.updateGames(holder.getData(), checkAndClear);

                    return new PageHolderMetaData(holder.getOffset(), holder.getCount(), count);
                });
    }

    public DataSource.Factory<Integer, DuelCard> getDuelCardsFactory() {
        // The first name is read once per loaded page and applied to all cards of that page.
        return remoteSource.getDuelsPagingSource()
                .mapByPage(cards -> {
                    String userName = UserNameProvider.getFirstName(session);
                    CardUsernameFiller.applyToDuels(cards, userName);
                    return cards;
                });
    }

    public Single<Integer> getLastSyncTime() {
        // Asks the cache to count games against the current time in milliseconds.
        return gamesCache.countGames(System.currentTimeMillis());
    }

    public Completable refreshDuelCards(int offset, int count) {
        // Same fetch as cacheDuelCards; the two differ only in the flag passed when saving.
        return remoteSource.getLatestDuels(offset, count)
                .flatMapCompletable(cards -> remoteSource.saveDuelsCompletable(cards, false));
    }

    public Completable cacheDuelCards(int offset, int count) {
        return remoteSource.getLatestDuels(offset, count)
                .flatMapCompletable(cards -> remoteSource.saveDuelsCompletable(cards, true));
    }

    public Completable uploadAnswers() {
        // A result is marked as sent only once the server took it, so one that fails (offline)
        // stays unsent and goes out again with the next sync.
        return answerStore.getAllResults().flatMapObservable(Observable::fromIterable)
                .flatMapMaybe(duelResult -> answerStore.sendResult(duelResult)
                        .andThen(answerStore.markSelectedAsSent(duelResult))
                        .andThen(Maybe.just(duelResult.getGameGuid()))
                        .onErrorResumeNext(Maybe.empty()))
                .toList()
                .flatMapCompletable(context -> {
                    // Stats are refreshed only if at least one result went out, and errors from
                    // that refresh are dropped so they never fail the upload.
                    if (context.isEmpty()) {
                        return Completable.complete();
                    }

                    return uploadPendingGames().onErrorComplete();
                });
    }

    public Completable updateGameTime(String id, long timeEarned) {
        return gamesCache.saveProgress(id, timeEarned);
    }

    public Flowable<DuelsStats> getDuelStats() {
        return gameStore.observeStats();
    }

    /**
     * Answer i is paired with card item i and timer i, so the card items and the timers need at
     * least answers.size() entries or get throws; e.g. 3 answers build 3 Question entries. The
     * parameter named guid is the game whose getGuid() becomes the result's game id.
     */
    public Completable submitAnswers(DuelGameItem guid, DuelCard card, List<DuelCard.DuelAnswer> answers, long startTimeMillis, long endTimeMillis, List<Long> timers, boolean playSounds) {
        return Completable.fromAction(() -> {
            // Throws if run on the main thread, so this Completable has to be subscribed on a
            // background scheduler.
            ThreadAssertions.assertNotMainThread();
            ArrayList<DuelResult.Question> questions = new ArrayList<>();

            for (int i = 0; i < answers.size(); i++) {
                DuelCard.DuelQuestion question = card.getItems().get(
                        i);
                DuelCard.DuelAnswer answer = answers.get(i);
                long timeSpend = timers.get(i);

                questions.add(new DuelResult.Question(question.getGuid(), answer.getGuid(), timeSpend));
            }

            DuelResult duelResult = new DuelResult(
                    guid.getGuid(), startTimeMillis, endTimeMillis, questions
            );

            // The result is stored before the game is inserted into the cache; requestResend runs
            // only when playSounds is true.
            answerStore.saveResult(duelResult);
            gamesCache.insertGame(guid);
            if (playSounds) {
                tracker.requestResend();
            }
        });
    }
}
