package app.feed2;

import com.oblezo.domain.entity.FeedCardItems;
import com.oblezo.domain.entity.FeedDataItem;
import com.oblezo.domain.entity.FeedInnerData;
import com.oblezo.domain.entity.FeedPinnedCardItems;

import java.util.List;
import java.util.Set;

import un.j_2;
import un.v_2;

import paging.r_2;

/** Repository of feed cards and feed data. */
public interface FeedRepository {

  /** Saves the given cards. */
  void saveCards(FeedCardItems items);

  /** Request the specified cards. */
  v_2<FeedCardItems> fetchCardsByIds(List<String> cardIds);

  /** Cache the specified inner feed data. */
  void saveInnerData(FeedInnerData innerData);

  /** Request the specified feed data. */
  v_2<FeedInnerData> fetchInnerData(List<String> cardIds);

  /**
   * Request the inner feed data for the given cards.
   *
   * @param items of Cards loaded
   */
  v_2<FeedInnerData> fetchInnerDataFor(FeedCardItems items);

  /**
   * Unlike saveInnerData, this takes notify and preserveMissing flags; the implementation decides
   * what they do.
   */
  void storeInnerData(FeedInnerData innerData, boolean notify, boolean preserveMissing);

  /**
   * Observes a single card by id as a j_2, whereas the fetch methods return a v_2.
   */
  j_2<FeedDataItem> observeFeedItem(String cardId);

  /** Returns a datasource of feed items filtered to a specific level */
  r_2.c_2<Integer, FeedDataItem> pagedFeedByLevel(int filterId, Set<String> tagNames);

  /** Returns a paged feed of cards filtered to a specific tag */
  r_2.c_2<Integer, FeedDataItem> pagedFeedByTags(Set<String> tagNames);

  /** Returns a datasource of feed items */
  r_2.c_2<Integer, FeedDataItem> pagedFeed();

  /** Returns a paged feed of cards filtered by exclusions */
  r_2.c_2<Integer, FeedDataItem> pagedFeedExcluding(Set<String> tagNames);

  /** Fetches feed items for a list of ids */
  v_2<List<FeedDataItem>> fetchFeedItems(List<String> cardIds);

  /** Fetches a page of cards */
  v_2<FeedCardItems> fetchCardsPage(int page, int limit, List<String> tagNames);

  /**
   * The tag name comes first, then page and limit; fetchCardsPage takes page first.
   */
  v_2<FeedCardItems> fetchCardsForTag(String tagName, int page, int limit);

  /**
   * The ids are a Set, so duplicate card ids collapse before the request is made.
   */
  v_2<FeedCardItems> fetchCardsFiltered(int page, int limit, Set<String> cardIds);

  /**
   * Takes the same arguments as fetchCardsFiltered but yields pinned card items.
   */
  v_2<FeedPinnedCardItems> fetchPinnedCards(int page, int limit, Set<String> cardIds);

  /** Fetch the tags associated with a level */
  v_2<List<String>> fetchTagNames(String levelId, int page, int limit);

  /** Fetch the total cards count */
  v_2<Integer> fetchCount();
}
