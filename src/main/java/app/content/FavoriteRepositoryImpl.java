package app.content;

import ap.q_2;
import ap.v_2;
import bp.m0_2;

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
import duels.DuelRepository;
import app.favorite3.FavoriteRepository;
import app.feed2.FeedRepository;
import app.module.ResultListener;
import app.personalize.CardUsernameFiller;
import app.prefs.KeyValueStore;
import training.TrainingRepository;

import un.h_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads favorite pages and fetches the posts, duels and trainings they point to, saving them
 * together. The user's first name is filled into favorites read from paging.
 */
public class FavoriteRepositoryImpl implements FavoriteService {

    private final FavoriteRepository favoriteApi;
    private final FeedRepository feedApi;
    private final DuelRepository feedRepository;
    private final TrainingRepository trainingCache;
    private final DeliveryView statsRepository;
    private final DuelsInteractor duelRepository;
    private final TrainingInteractor trainingRepository;
    private final DiskRepository attachmentRepository;
    private final KeyValueStore preferences;
    private final ResultListener analytics;

    public FavoriteRepositoryImpl(FavoriteRepository favoriteApi, FeedRepository feedApi, DuelRepository feedRepository, TrainingRepository trainingCache, DeliveryView statsRepository, DuelsInteractor duelRepository, TrainingInteractor trainingRepository, KeyValueStore preferences, ResultListener analytics, DiskRepository attachmentRepository) {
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

    @Override
    public un.v_2<PageHolderMetaData> fetchPageMetaData(boolean clear, int offset, int count) {
        // The metadata holds the offset and count returned with the page, plus the count that was
        // requested.
        return favoriteApi
                .loadFavoritePage(SortFilter.createdAtDesc(), offset, count)
                .r(holder -> buildFeed(holder, clear).h(un.v_2.x(new PageHolderMetaData(holder.getOffset(), holder.getCount(), count))));
    }

    private un.b_2 buildFeed(PageDataHolder<List<FavoriteItem>> holder, boolean clear) {
        // An empty page clears stored favorites only when clear is set; otherwise nothing changes.
        if (holder.getData().isEmpty()) {
            if (clear) {
                return un.b_2.x(favoriteApi::clear);
            } else {
                return un.b_2.i();
            }
        } else {
            List<String> postIds = new ArrayList<>();
            List<String> duelGuids = new ArrayList<>();
            List<String> trainingGuids = new ArrayList<>();
            // Items are split by type. Any type other than POST, TRAINING and DUEL is ignored.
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
            // Training attachments are looked up by the same training guids and stored with their
            // progress.
            return un.v_2.P(feedApi.fetchInnerData(postIds),
                            duelRepository.fetchDuelCards(duelGuids),
                            trainingRepository.loadProgressItems(trainingGuids)
                                    .S(
                                            attachmentRepository.getFilesByFolder(trainingGuids),
                                            (progressItem, map) -> new TrainingsInnerData(progressItem.getTrainings(), progressItem.getProgress(), map)
                                    ),
                            v_2::new)
                    .s(pair -> favoriteApi.syncFavorites(holder.getData(), () -> {
                        // Clearing happens only in the first callback. The second callback saves
                        // posts, duels, trainings and attachments.
                        if (clear) {
                            favoriteApi.clear();
                        }
                        return ap.h0_2.a;
                    }, () -> {
                        FeedInnerData feeds = pair.d();
                        List duelCards = pair.e();
                        TrainingsInnerData trainings = pair.f();
                        feedApi.saveInnerData(feeds);
                        feedRepository.saveDuels(duelCards, false);
                        trainingCache.cacheTrainingData(trainings.getTrainingItems(), trainings.getTrainingProgressItems());
                        attachmentRepository.saveFileMap(trainings.getTrainingAttachments());
                        return ap.h0_2.a;
                    }));
        }
    }

    @Override
    public un.v_2<Integer> loadFavoriteTotal() {
        return favoriteApi.getFavoritesCount();
    }

    @Override
    public x1.r_2.c_2<Integer, FavoriteDataItem> getFavorites() {
        return favoriteApi.getPagingSource().k(items -> {
            for (FavoriteDataItem item : items) {
                // The name is read from preferences for every item.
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
    public h_2<FavoriteState> fetchFavoriteState(IFavoritable favoritable) {
        return favoriteApi.getFavoriteState(favoritable);
    }

    @Override
    public un.b_2 addFavorite(IFavoritable favoritable) {
        return favoriteApi.removeFavorite(new FavoriteItem(null, favoritable.getParentId(), false, favoritable.getFavoriteType(), false, favoritable.getChildId(), 0L, favoritable.getFavoritesCount() - 1))
                .p(statsRepository::requestAudioPlay);
    }

    @Override
    public un.b_2 removeFavorite(IFavoritable favoritable) {
        return favoriteApi.removeFavorite(new FavoriteItem(null, favoritable.getParentId(), true, favoritable.getFavoriteType(), false, favoritable.getChildId(), System.currentTimeMillis(), favoritable.getFavoritesCount() + 1))
                .s(disposable -> analytics.onEvent(new AnalyticsEvent("Add to Favorites", m0_2.f(new q_2<>("Add to Favorites - Type", favoriteTypeName(favoritable))))))
                .p(statsRepository::requestAudioPlay);
    }

    @Override
    public un.v_2<Integer> loadFavoriteCount() {
        return favoriteApi.observeFavoritesCount();
    }

    @Override
    public un.b_2 clearFavorites() {
        // An empty favorites list leads to no request.
        return favoriteApi.getFavoriteItems()
                .q(items -> !items.isEmpty())
                .s(items -> {
                    return favoriteApi.fetchFavoriteResults(items).s(favoriteApi::addFavoriteResults);
                });
    }

    /**
     * Gives the label for the analytics event. A null favoritable or any other type gives
     * "Unknown".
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
