/*
 * Implements FavoriteService by loading favorite pages and caching the posts, duel cards,
 * trainings and attachments they refer to, then exposing the cached favorites as a paged source
 * personalized with the profile's first name. A page fetch splits favorite guids by type, fetches
 * the related data in parallel and writes everything inside syncFavorites, which also clears old
 * favorites when clear is set. Favorite toggles write a FavoriteItem with an adjusted count
 * through the favorite repository and ask the delivery view to resend. Counts and per-item
 * favorite state are passed straight through.
 */
package app.content;

import kotlin.Unit;
import io.reactivex.Single;
import io.reactivex.Completable;
import androidx.paging.DataSource;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.MapsKt;

import com.oblezo.data.api.requests.SortFilter;
import com.oblezo.domain.entity.FavoriteDataItem;
import com.oblezo.domain.entity.FeedInnerData;
import com.oblezo.domain.entity.PageDataHolder;
import com.oblezo.domain.entity.PageHolderMetaData;
import com.oblezo.domain.entity.basic.FavoriteState;
import com.oblezo.domain.entity.basic.IFavoritable;
import com.oblezo.domain.entity.favorite.FavoriteItem;
import com.oblezo.domain.entity.training.TrainingsInnerData;

import analytics.AnalyticsEvent;
import app.delivery.events.DeliveryView;
import app.disk.paging.DiskRepository;
import app.duel.paging.DuelRepository;
import app.favorite3.FavoriteRepository;
import app.feed2.FeedRepository;
import app.module.AnalyticsEventListener;
import app.personalize.CardUsernameFiller;
import app.prefs.KeyValueStore;
import app.training3.TrainingRepository;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FavoriteRepositoryImpl implements FavoriteService {

    private final FavoriteRepository favoriteApi;
    private final FeedRepository feedApi;
    /**
     * Used only to save duel cards; fetching them goes through duelRepository, the app.content
     * type.
     */
    private final DuelRepository feedRepository;
    private final TrainingRepository trainingCache;
    private final DeliveryView statsRepository;
    private final app.content.DuelRepository duelRepository;
    /**
     * Supplies training items with their progress for favorited trainings.
     */
    private final TrainingInteractor trainingRepository;
    private final DiskRepository attachmentRepository;
    private final KeyValueStore preferences;
    private final AnalyticsEventListener analytics;

    public FavoriteRepositoryImpl(FavoriteRepository favoriteApi, FeedRepository feedApi, DuelRepository feedRepository, TrainingRepository trainingCache, DeliveryView statsRepository, app.content.DuelRepository duelRepository, TrainingInteractor trainingRepository, KeyValueStore preferences, AnalyticsEventListener analytics, DiskRepository attachmentRepository) {
        this.favoriteApi = favoriteApi;
        this.feedRepository = feedRepository;
        this.feedApi = feedApi;
        this.trainingCache = trainingCache;
        this.statsRepository = statsRepository;
        this.duelRepository = duelRepository;
        this.trainingRepository = trainingRepository;
        this.preferences = preferences;
        this.analytics = analytics;
        this.attachmentRepository = attachmentRepository;
    }

    /**
     * Loads one page newest-first, caches the entities it points to via buildFeed, and only then
     * emits metadata made of the page's own offset and count plus the requested count.
     */
    @Override
    public Single<PageHolderMetaData> fetchPageMetaData(boolean clear, int offset, int count) {
        return favoriteApi
                .loadFavoritePage(SortFilter.createdAtDesc(), offset, count)
                .flatMap(holder -> buildFeed(holder, clear).andThen(Single.just(new PageHolderMetaData(holder.getOffset(), holder.getCount(), count))));
    }

    private Completable buildFeed(PageDataHolder<List<FavoriteItem>> holder, boolean clear) {
        // An empty page writes nothing except, on a clear request, wiping the stored favorites.
        if (holder.getData().isEmpty()) {
            if (clear) {
                return Completable.fromAction(favoriteApi::clear);
            } else {
                return Completable.complete();
            }
        } else {
            // Guids are split by type into posts, trainings and duels; favorites of any other type
            // contribute no fetch.
            List<String> postIds = new ArrayList<>();
            List<String> duelGuids = new ArrayList<>();
            List<String> trainingGuids = new ArrayList<>();
            for (FavoriteItem item : holder.getData()) {
                if (item.getType().equals(IFavoritable.Type.POST)) {
                    postIds.add(item.getEntityGuid());
                }
                if (item.getType().equals(IFavoritable.Type.TRAINING)) {
                    trainingGuids.add(item.getEntityGuid());
                }
                if (item.getType().equals(IFavoritable.Type.DUEL)) {
                    duelGuids.add(item.getEntityGuid());
                }
            }
            // The three fetches are zipped, so one failure fails the whole page and nothing is
            // saved. Training data is itself progress zipped with the attachment folders of the
            // same training guids.
            return Single.zip(feedApi.fetchInnerData(postIds),
                            duelRepository.fetchDuelCards(duelGuids),
                            trainingRepository.loadProgressItems(trainingGuids)
                                    .zipWith(attachmentRepository.getFilesByFolder(trainingGuids),
                                            (progressItem, map) -> new TrainingsInnerData(progressItem.getTrainings(), progressItem.getProgress(), map)
                                    ),
                            Triple::new)
                    .flatMapCompletable(pair -> favoriteApi.syncFavorites(holder.getData(), () -> {
                        // First syncFavorites callback: old favorites are cleared only when clear
                        // is set.
                        if (clear) {
                            favoriteApi.clear();
                        }
                        return Unit.INSTANCE;
                    }, () -> {
                        // Second callback writes the fetched posts, duel cards, trainings with
                        // their progress, and the attachment map into their caches.
                        FeedInnerData feeds = pair.getFirst();
                        List duelCards = pair.getSecond();
                        TrainingsInnerData trainings = pair.getThird();
                        feedApi.saveInnerData(feeds);
                        feedRepository.saveDuels(duelCards, false);
                        trainingCache.cacheTrainingData(trainings.getTrainingItems(), trainings.getTrainingProgressItems());
                        attachmentRepository.saveFileMap(trainings.getTrainingAttachments());
                        return Unit.INSTANCE;
                    }));
        }
    }

    @Override
    public Single<Integer> loadFavoriteTotal() {
        return favoriteApi.getFavoritesCount();
    }

    @Override
    public DataSource.Factory<Integer, FavoriteDataItem> getFavoriteFactory() {
        // Fills the stored profile's first name into each duel, training and feed item of every
        // page before it reaches the list; items lacking a part skip that part.
        return favoriteApi.getPagingSource().mapByPage(items -> {
            for (FavoriteDataItem item : items) {
                String profileName = UserNameProvider.getFirstName(preferences);
                if (item.getDuelCardItem() != null) {
                    CardUsernameFiller.applyToDuelCard(item.getDuelCardItem(), profileName);
                }
                if (item.getTrainingItem() != null) {
                    CardUsernameFiller.applyToTraining(item.getTrainingItem(), profileName);
                }
                if (item.getFeedDataItem() != null) {
                    CardUsernameFiller.applyToFeeds(Collections.singletonList(item.getFeedDataItem()), profileName);
                }
            }
            return items;
        });
    }

    @Override
    public Flowable<FavoriteState> fetchFavoriteState(IFavoritable favoritable) {
        return favoriteApi.getFavoriteState(favoritable);
    }

    @Override
    public Completable addFavorite(IFavoritable favoritable) {
        // Sends a FavoriteItem with the flag false, timestamp 0 and the favorites count lowered by
        // one through favoriteApi.removeFavorite; on completion statsRepository is asked to
        // resend.
        return favoriteApi.removeFavorite(new FavoriteItem(null, favoritable.getParentId(), false, favoritable.getFavoriteType(), false, favoritable.getChildId(), 0L, favoritable.getFavoritesCount() - 1))
                .doOnComplete(statsRepository::requestResend);
    }

    @Override
    public Completable removeFavorite(IFavoritable favoritable) {
        // Sends a FavoriteItem with the flag true, the current time and the count raised by one;
        // the analytics event is logged at subscription, before the request, and a resend is
        // requested on completion.
        return favoriteApi.removeFavorite(new FavoriteItem(null, favoritable.getParentId(), true, favoritable.getFavoriteType(), false, favoritable.getChildId(), System.currentTimeMillis(), favoritable.getFavoritesCount() + 1))
                .doOnSubscribe(disposable -> analytics.onEvent(new AnalyticsEvent("Add to Favorites", MapsKt.mapOf(new Pair<>("Add to Favorites - Type", favoriteTypeName(favoritable))))))
                .doOnComplete(statsRepository::requestResend);
    }

    @Override
    public Single<Integer> loadFavoriteCount() {
        return favoriteApi.observeFavoritesCount();
    }

    @Override
    public Completable clearFavorites() {
        // An empty stored list is filtered out, so nothing is fetched; otherwise results for the
        // stored items are fetched and handed to addFavoriteResults.
        return favoriteApi.getFavoriteItems()
                .filter(items -> !items.isEmpty())
                .flatMapCompletable(items -> {
                    return favoriteApi.fetchFavoriteResults(items).flatMapCompletable(favoriteApi::addFavoriteResults);
                });
    }

    /**
     * Maps the favorite type to the analytics label, for example POST to Card; a null favoritable
     * or any other type gives Unknown.
     */
    private String favoriteTypeName(IFavoritable favoritable) {
        if (favoritable != null) {
            switch (favoritable.getFavoriteType()) {
                case TRAINING: {
                    return "Training";
                }
                case DUEL: {
                    return "Duel";
                }
                case POST: {
                    return "Card";
                }
            }
        }
        return "Unknown";
    }
}
