/*
 * Loads feed cards, privabex reports and basic cards from remote stores into the local feed store
 * and exposes them as RxJava streams and paged sources. Fetched items pass through toFeedData,
 * which asks feedStore for inner data, and are then stored before the stream completes. The
 * load-more position is kept in the KeyValueStore: the refresh methods record a timestamp and
 * reset the page to 0, and the load-next methods need that timestamp, fetch the following page and
 * record it. Paged sources fill in the user's first name for each loaded page.
 */
package app.content;

import io.reactivex.schedulers.Schedulers;
import com.oblezo.domain.entity.FeedCardItems;
import com.oblezo.domain.entity.FeedDataItem;
import com.oblezo.domain.entity.FeedInnerData;
import com.oblezo.domain.entity.PageInfo;
import com.oblezo.domain.entity.cards.BasicCard;
import com.oblezo.domain.entity.cards.PrivabexCard;
import com.oblezo.domain.entity.cards.RalbeNia;
import com.oblezo.domain.entity.reports.BasicReport;
import com.oblezo.domain.entity.reports.MarksFindable;

import app.feed.filter.FilterState;
import app.personalize.CardUsernameFiller;
import app.prefs.KeyValueStore;
import app.reports.ReportRepository;
import card.repository.CardRepository;

import app.progress.CardProgress;

import error.ErrorHandler;

import androidx.paging.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleTransformer;

public class FeedRepository {

    private final ReportRepository reportsSource;
    private final app.feed2.FeedRepository feedStore;
    private final KeyValueStore preferences;

    private final CardRepository cardStore;
    private final ErrorHandler feedTracker;

    public FeedRepository(ReportRepository reportsSource, KeyValueStore preferences,
                          app.feed2.FeedRepository feedStore, CardRepository cardStore,
                          ErrorHandler feedTracker) {
        this.reportsSource = reportsSource;
        this.preferences = preferences;
        this.feedStore = feedStore;
        this.cardStore = cardStore;
        this.feedTracker = feedTracker;
    }

    private SingleTransformer<FeedCardItems, FeedInnerData> toFeedData() {
        // Replaces each batch of card items with the inner data that feedStore fetches for it.
        return itemsSingle -> itemsSingle.flatMap(feedStore::fetchInnerDataFor);
    }

    /**
     * For the completed key the result is true only when no tag was dropped; e.g. 5 original and 5
     * filtered tags give true, 5 and 3 give false with the 3. The in-progress key is always false
     * with the filtered tags, and any other key gives false with an empty list.
     */
    private CardProgress buildPrivabexResult(BasicReport report, List<PrivabexCard.PhotoTagsItem> filtered, List<PrivabexCard.PhotoTagsItem> original) {
        if (report.getKey().equals("skillcup.privabex.completed")) {
            if (original.size() > filtered.size()) {
                return new CardProgress(false, filtered);
            }

            return new CardProgress(true, filtered);
        }

        if (report.getKey().equals("skillcup.privabex.in_progress")) {
            return new CardProgress(false, filtered);
        }

        return new CardProgress(false, new ArrayList<>(0));
    }

    private List<PrivabexCard.PhotoTagsItem> filterFoundTags(final MarksFindable findable, final List<PrivabexCard.PhotoTagsItem> items) {
        // When there are more found indexes than items, the full list comes back unchanged, which
        // makes buildPrivabexResult see equal sizes.
        if (findable.getFound().length > items.size()) {
            return items;
        }

        List<PrivabexCard.PhotoTagsItem> filteredList = new ArrayList<>();

        // Keeps found order and repeats; indexes beyond the list are skipped, e.g. 4 items with
        // found [0, 2, 7] give items 0 and 2.
        for (int i : findable.getFound()) {
            if (i < items.size()) {
                filteredList.add(items.get(i));
            }
        }

        return filteredList;
    }

    private Completable storeFeedData(FeedInnerData innerData, boolean force, boolean hasNext) {
        // fromAction defers the write to subscription and passes force and hasNext through to
        // feedStore.
        return Completable.fromAction(() -> feedStore.storeInnerData(innerData, force, hasNext));
    }

    public Single<PageInfo> getFeedPage(int offset, int count, Set<String> tags, boolean force) {
        return feedStore.fetchPinnedCards(offset, count, tags)
                .flatMap(data -> {
                    final FeedCardItems items = data.getFeedCardItems();
                    return Single.just(items)
                            .compose(toFeedData())
                            .flatMapCompletable(result -> storeFeedData(result, force, true))
                            .andThen(Single.just(new PageInfo(data.getTotalCount(), data.getOffset())));
                })
                .onErrorResumeNext(feedStore.fetchCount().map(count1 -> new PageInfo(count1, 0)));
    }

    public Completable loadFeedCards(String link) {
        return feedStore.fetchCardsByIds(Collections.singletonList(link))
                .compose(toFeedData())
                .flatMapCompletable(data -> Completable.fromAction(() -> feedStore.saveInnerData(data)));
    }

    public Maybe<FeedDataItem> getFeedItem(String guid) {
        return feedStore.observeFeedItem(guid)
                .map(feedDataItem -> {
                    CardUsernameFiller.applyToFeeds(Collections.singletonList(feedDataItem), UserNameProvider.getFirstName(preferences));
                    return feedDataItem;
                });
    }

    public DataSource.Factory<Integer, FeedDataItem> getFeedPager(final FilterState state) {
        // Without filters the whole feed is paged; otherwise only the selected type values.
        DataSource.Factory<Integer, FeedDataItem> pagingSourceFactory = state.isNoFilters()
                ? feedStore.pagedFeed()
                : feedStore.pagedFeedByTags(state.getSelectedTypeValues());

        return pagingSourceFactory.mapByPage(feedItems -> {
            CardUsernameFiller.applyToFeeds(feedItems, UserNameProvider.getFirstName(preferences));
            return feedItems;
        });
    }

    public Single<CardProgress> getPrivabexReport(String courseGuid, String parentGuid, String courseTitle, PrivabexCard card) {
        // The in-progress report is looked up only when no completed report exists; a report that
        // is not MarksFindable, or none at all, gives (false, empty).
        return reportsSource.findLatestPrivabexReport("skillcup.privabex.completed", card)
                .switchIfEmpty(reportsSource.findLatestPrivabexReport("skillcup.privabex.in_progress", card))
                .filter(report -> report instanceof MarksFindable)
                .map(report -> buildPrivabexResult(report, filterFoundTags((MarksFindable) report, card.getItems()), card.getItems()))
                .toSingle(new CardProgress(false, new ArrayList<>(0)));
    }

    public DataSource.Factory<Integer, FeedDataItem> getFeedPagerByCount(final int tagsCount, Set<String> filterValues) {
        return feedStore.pagedFeedByLevel(tagsCount, filterValues)
                .mapByPage(feedDataItems -> {
                    CardUsernameFiller.applyToFeeds(feedDataItems, UserNameProvider.getFirstName(preferences));
                    return feedDataItems;
                });
    }

    public DataSource.Factory<Integer, FeedDataItem> getFeedPagerByFilter(Set<String> tagsCount) {
        return feedStore.pagedFeedExcluding(tagsCount)
                .mapByPage(feedDataItems -> {
                    CardUsernameFiller.applyToFeeds(feedDataItems, UserNameProvider.getFirstName(preferences));
                    return feedDataItems;
                });
    }

    public Completable loadNextFeedPage() {
        return Completable.defer(() -> {
            // Nothing to continue until the first page has been loaded.
            if (!preferences.contains("com.activeleartn.last_feed_timestamp")) {
                return Completable.complete();
            }

            Integer lastPage = preferences.getObject("com.activeleartn.last_feed_page", Integer.class);
            // A stored timestamp with no stored page throws here inside defer, which turns into an
            // error of the returned Completable; it skips doOnError, so feedTracker never sees it.
            Objects.requireNonNull(lastPage);

            // Pages hold 10 cards, so the offset is the next page times 10; e.g. last page 2
            // fetches offset 30.
            int nextPage = lastPage + 1;

            return feedStore.fetchCardsFiltered(nextPage * 10, 10, Collections.emptySet())
                    .compose(toFeedData())
                    .flatMapCompletable(items -> storeFeedData(items, false, false))
                    .subscribeOn(Schedulers.io())
                    .doOnComplete(() -> preferences.putObject("com.activeleartn.last_feed_page", nextPage))
                    .doOnError(feedTracker::onError);
        });
    }

    /**
     * Uses the same page and timestamp keys as loadNextFeedPage, so filtered and unfiltered loads
     * advance one shared counter.
     */
    public Completable loadNextFeedPageFiltered(FilterState state) {
        return Completable.defer(() -> {
            if (!preferences.contains("com.activeleartn.last_feed_timestamp")) {
                return Completable.complete();
            }

            Integer lastPage = preferences.getObject("com.activeleartn.last_feed_page", Integer.class);
            Objects.requireNonNull(lastPage);

            int nextPage = lastPage + 1;

            return feedStore.fetchCardsFiltered(nextPage * 10, 10, state.getSelectedTypeValues())
                    .compose(toFeedData())
                    .flatMapCompletable(items -> storeFeedData(items, false, false))
                    .subscribeOn(Schedulers.io())
                    .doOnComplete(() -> preferences.putObject("com.activeleartn.last_feed_page", nextPage))
                    .doOnError(feedTracker::onError);
        });
    }

    public Completable refreshFeed() {
        // The time is taken when the method is called, not when the Completable is subscribed.
        final long currentTime = System.currentTimeMillis();

        return feedStore.fetchCardsFiltered(0, 10, Collections.emptySet())
                .compose(toFeedData())
                .flatMapCompletable(networkItems -> storeFeedData(networkItems, true, false))
                .doOnComplete(() -> {
                    // Both keys are written only after a successful store, which is what enables
                    // the load-next methods.
                    preferences.putObject("com.activeleartn.last_feed_timestamp", currentTime);
                    preferences.putObject("com.activeleartn.last_feed_page", 0);
                })
                .doOnError(feedTracker::onError);
    }

    public Completable refreshFeedFiltered(FilterState state) {
        final long currentTime = System.currentTimeMillis();

        // Same as refreshFeed but restricted to the selected types, and it resets the same shared
        // page counter.
        return feedStore.fetchCardsFiltered(0, 10, state.getSelectedTypeValues())
                .compose(toFeedData())
                .flatMapCompletable(networkItems -> storeFeedData(networkItems, true, false))
                .doOnComplete(() -> {
                    preferences.putObject("com.activeleartn.last_feed_timestamp", currentTime);
                    preferences.putObject("com.activeleartn.last_feed_page", 0);
                })
                .doOnError(feedTracker::onError);
    }

    public Observable<Integer> getSurveyProgress(String courseGuid, String parentGuid, String courseTitle, RalbeNia ralbeNia) {
        return reportsSource.observeSurveyGrade(ralbeNia).toObservable();
    }

    public Completable cacheBasicCards(List<String> cardIds) {
        // Ids are loaded in batches of 20 one after another, keeping the input order; e.g. 45 ids
        // make 3 loads. All cards are saved at once, and an empty id list saves an empty list.
        return Single.just(cardIds)
                .flatMapObservable(ids -> {
                    if (ids.isEmpty()) {
                        return Observable.empty();
                    }

                    return Observable.fromIterable(cardIds)
                            .buffer(20)
                            .concatMapSingle(cardStore::loadCards);
                })
                .concatMapIterable(list -> list)
                .toList()
                .flatMapCompletable(cardStore::saveCardsCompletable);
    }

    /**
     * Same batching as cacheBasicCards; the cards are emitted only after saving succeeds.
     */
    public Single<List<BasicCard>> getBasicCards(List<String> cardIds) {
        return Single.just(cardIds)
                .flatMapObservable(ids -> {
                    if (ids.isEmpty()) {
                        return Observable.empty();
                    }

                    return Observable.fromIterable(cardIds)
                            .buffer(20)
                            .concatMapSingle(cardStore::loadCards);
                })
                .concatMapIterable(list -> list)
                .toList()
                .flatMap(cards -> cardStore.saveCardsCompletable(cards).andThen(Single.just(cards)));
    }
}
