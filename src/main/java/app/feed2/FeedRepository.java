package app.feed2;

import com.oblezo.domain.entity.FeedCardItems;
import com.oblezo.domain.entity.FeedDataItem;
import com.oblezo.domain.entity.FeedInnerData;
import com.oblezo.domain.entity.FeedPinnedCardItems;

import java.util.List;
import java.util.Set;

import io.reactivex.Maybe;
import io.reactivex.Single;

import androidx.paging.DataSource;

/** Repository of feed cards and feed data. */
public interface FeedRepository {

  /** Saves the given cards. */
  void saveCards(FeedCardItems items);

  /** Request the specified cards. */
  Single<FeedCardItems> fetchCardsByIds(List<String> cardIds);

  /** Cache the specified inner feed data. */
  void saveInnerData(FeedInnerData innerData);

  /** Request the specified feed data. */
  Single<FeedInnerData> fetchInnerData(List<String> cardIds);

  /**
   * Request the inner feed data for the given cards.
   *
   * @param items of Cards loaded
   */
  Single<FeedInnerData> fetchInnerDataFor(FeedCardItems items);

  /**
   * Unlike saveInnerData, this takes notify and preserveMissing flags; the implementation decides
   * what they do.
   */
  void storeInnerData(FeedInnerData innerData, boolean notify, boolean preserveMissing);

  /**
   * Observes a single card by id as a Maybe, whereas the fetch methods return a Single.
   */
  Maybe<FeedDataItem> observeFeedItem(String cardId);

  /** Returns a datasource of feed items filtered to a specific level */
  DataSource.Factory<Integer, FeedDataItem> pagedFeedByLevel(int filterId, Set<String> tagNames);

  /** Returns a paged feed of cards filtered to a specific tag */
  DataSource.Factory<Integer, FeedDataItem> pagedFeedByTags(Set<String> tagNames);

  /** Returns a datasource of feed items */
  DataSource.Factory<Integer, FeedDataItem> pagedFeed();

  /** Returns a paged feed of cards filtered by exclusions */
  DataSource.Factory<Integer, FeedDataItem> pagedFeedExcluding(Set<String> tagNames);

  /** Fetches feed items for a list of ids */
  Single<List<FeedDataItem>> fetchFeedItems(List<String> cardIds);

  /** Fetches a page of cards */
  Single<FeedCardItems> fetchCardsPage(int page, int limit, List<String> tagNames);

  /**
   * The tag name comes first, then page and limit; fetchCardsPage takes page first.
   */
  Single<FeedCardItems> fetchCardsForTag(String tagName, int page, int limit);

  /**
   * The ids are a Set, so duplicate card ids collapse before the request is made.
   */
  Single<FeedCardItems> fetchCardsFiltered(int page, int limit, Set<String> cardIds);

  /**
   * Takes the same arguments as fetchCardsFiltered but yields pinned card items.
   */
  Single<FeedPinnedCardItems> fetchPinnedCards(int page, int limit, Set<String> cardIds);

  /** Fetch the tags associated with a level */
  Single<List<String>> fetchTagNames(String levelId, int page, int limit);

  /** Fetch the total cards count */
  Single<Integer> fetchCount();
}
