/*
 * Runs the search screen's searches and hashtag lookups and publishes their results as streams.
 * Each public search or bind method disposes the previous request, so only one request is in
 * flight at a time. On page 0 it resets the matching accumulated list and pushes `false` to the
 * has-more stream. It then runs an interactor call on the io scheduler and delivers the result on
 * the Android main thread. The publish helpers append each page to `searchables` or
 * `searchHashTags`, emit that same list through its subject, and set has-more from whether the
 * page held exactly `PAGE_SIZE` items; `openSearchable` turns a chosen result into an `EventHub`
 * navigation call.
 */
package com.oblezo.delivery.screens.search;

import com.oblezo.data.api.requests.TaskFilter;
import com.oblezo.delivery.common.android.BaseCardActivity;
import com.oblezo.delivery.common.android.SkillcupViewModel;
import com.oblezo.domain.entity.FeedDataItem;
import com.oblezo.domain.entity.cards.BasicCard;
import com.oblezo.domain.entity.cards.DuelCard;
import com.oblezo.domain.entity.task.TaskDataItem;
import com.oblezo.domain.entity.training.TrainingItem;
import com.oblezo.domain.entity.trajectory.TrajectoryItem;

import da.SearchInteractor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import io.reactivex.android.schedulers.AndroidSchedulers;

import o3.EventHub;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import z7.SearchHashTag;

import b8.Searchable;

public final class SearchViewModel extends SkillcupViewModel {
  private static final String TAG = SearchViewModel.class.getName();

  /** Page size of the paged searches; a full page means more results may follow. */
  private static final int PAGE_SIZE = 20;

  private final SearchInteractor searchInteractor;
  private final EventHub eventHub;
  /**
   * A `PublishSubject` reaches only observers subscribed at the moment of emission. Each emission
   * is the `searchHashTags` list instance itself, so a held reference also sees later appends and
   * clears.
   */
  private final Subject<List<SearchHashTag>> hashTagsSubject = PublishSubject.create();
  /**
   * Set to `false` when a search starts, then to the full-page check of the page that arrives;
   * `finishSearch` also sets it to `false`.
   */
  private final Subject<Boolean> hasMoreSubject = PublishSubject.create();
  /**
   * Emits the shared `searchables` list itself, except in `finishSearch`, which emits an empty
   * list instead.
   */
  private final Subject<List<Searchable>> subjectSearch = PublishSubject.create();

  /**
   * Hashtags accumulated across pages; cleared only when a bind method is called with page 0.
   */
  private final List<SearchHashTag> searchHashTags = new ArrayList<>();
  /**
   * Results accumulated across pages. The hashtag paths clear this on page 0 before the request;
   * `publishPage` clears it on page 0 when the result arrives.
   */
  private final List<Searchable> searchables = new ArrayList<>();

  /**
   * The only in-flight request; every search and bind method disposes it before assigning a new
   * one.
   */
  private Disposable disposable;

  public SearchViewModel(SearchInteractor searchInteractor, EventHub eventHub) {
    this.searchInteractor = searchInteractor;
    this.eventHub = eventHub;
  }

  /**
   * Returned as the subject itself, not wrapped with `hide()` like the other two streams.
   */
  public Observable<Boolean> getHasMore() {
    return hasMoreSubject;
  }

  /**
   * With `subscribe(success, error, complete)` on a `Maybe`, `finishSearch` runs only when the
   * Maybe completes without an item. When it does, observers get an empty list and has-more
   * `false`.
   */
  public void searchByQuery(String query, int page) {
    hasMoreSubject.onNext(false);
    disposeSearch();
    // Must come before the subscription so that a page-0 result starts from an empty list rather
    // than being appended to older results.
    clearSearchablesIfFirstPage(page);

    Maybe<List<Searchable>> maybe =
        searchInteractor
            .searchByQuery(query, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());

    final Consumer<List<Searchable>> onItemsLoaded = this::publishAll;

    disposable = maybe
            .subscribe(
                    onItemsLoaded,
                    Throwable::printStackTrace,
                    this::finishSearch);
  }

  public Observable<List<Searchable>> getSearchables() {
    return subjectSearch.hide();
  }

  public Observable<List<SearchHashTag>> getHashTags() {
    return hashTagsSubject.hide();
  }

  /**
   * Same flow as `searchByQuery`, except that has-more is reset after the dispose and clear rather
   * than before them.
   */
  public void searchByHashTags(List<String> hashtags, int page) {
    disposeSearch();
    clearSearchablesIfFirstPage(page);
    hasMoreSubject.onNext(false);
    Maybe<List<Searchable>> maybe =
        searchInteractor
            .searchByHashTags(hashtags, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());

    final Consumer<List<Searchable>> onItemsLoaded = this::publishAll;

    disposable = maybe
            .subscribe(
                    onItemsLoaded,
                    Throwable::printStackTrace,
                    this::finishSearch);
  }

  /**
   * The list is not cleared before the request. On page 0, `publishPage` replaces it only when the
   * result arrives, so earlier results stay in the list until then. With no completion handler, an
   * empty Maybe emits nothing to the list or has-more streams.
   */
  public void searchCompletedTasks(String query, int page) {
    disposeSearch();

    Maybe<List<Searchable>> maybe =
        searchInteractor
            .searchCompletedTasks(query, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());

    // The page is captured so that `publishPage` can decide whether to replace the list or append
    // to it.
    final Consumer<List<Searchable>> onItemsLoaded = items -> publishPage(items, page);

    disposable = maybe.subscribe(onItemsLoaded, Throwable::printStackTrace);
  }

  /**
   * Hashtag objects are reduced to their names and sent as a completed-status filter query (see
   * `buildCompletedQuery`). An empty result emits nothing, because no completion handler is
   * passed.
   */
  public void searchCompletedHashTags(List<SearchHashTag> hashtags, int page) {
    disposeSearch();
    clearSearchablesIfFirstPage(page);
    hasMoreSubject.onNext(false);
    Maybe<List<Searchable>> maybe =
        buildCompletedQuery(hashtags, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());

    final Consumer<List<Searchable>> onItemsLoaded = this::publishAll;

    disposable = maybe.subscribe(onItemsLoaded, Throwable::printStackTrace);
  }

  /**
   * Same pattern as `searchCompletedTasks`, but with the overdue query.
   */
  public void searchOverdueTasks(String query, int page) {
    disposeSearch();
    Maybe<List<Searchable>> maybe =
        searchInteractor
            .searchOverdueTasks(query, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());

    final Consumer<List<Searchable>> onItemsLoaded = items -> publishPage(items, page);

    disposable = maybe.subscribe(onItemsLoaded, Throwable::printStackTrace);
  }

  /**
   * Disposing cancels delivery of a pending result, so a slow earlier request cannot append to the
   * list after a newer one starts. Nulling the field makes a repeat call a no-op.
   */
  public void disposeSearch() {
    if (disposable != null) {
      if (disposable != null) {
        disposable.dispose();
      }
      disposable = null;
    }
  }

  /**
   * Keeps the input order. A null list throws `NullPointerException` from the for-each loop.
   */
  public List<String> extractHashTagNames(List<SearchHashTag> searchHashTagItems) {
    List<String> hashTagNames = new ArrayList<>();
    for (SearchHashTag hashTag : searchHashTagItems) {
      hashTagNames.add(hashTag.getName());
    }

    return hashTagNames;
  }

  /**
   * Overdue-status counterpart of `searchCompletedHashTags`.
   */
  public void searchOverdueHashTags(List<SearchHashTag> hashtags, int page) {
    disposeSearch();
    clearSearchablesIfFirstPage(page);
    hasMoreSubject.onNext(false);
    Maybe<List<Searchable>> maybe =
        buildOverdueQuery(hashtags, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    final Consumer<List<Searchable>> onItemsLoaded = this::publishAll;
    disposable = maybe.subscribe(onItemsLoaded, Throwable::printStackTrace);
  }

  /**
   * Same pattern as `searchCompletedTasks`, but with the in-progress query.
   */
  public void searchInProgressTasks(String query, int page) {
    disposeSearch();

    Maybe<List<Searchable>> maybe =
        searchInteractor
            .searchInProgressTasks(query, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());

    final Consumer<List<Searchable>> onItemsLoaded = items -> publishPage(items, page);

    disposable = maybe.subscribe(onItemsLoaded, Throwable::printStackTrace);
  }

  /**
   * A `Single` always yields a list or an error, so there is no empty-completion case here.
   */
  public void searchTrainingHashTags(List<String> hashtags, int page) {
    disposeSearch();
    clearSearchablesIfFirstPage(page);
    hasMoreSubject.onNext(false);
    Single<List<Searchable>> single =
        searchInteractor
            .searchTrainingsByHashTags(hashtags, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());

    final Consumer<List<Searchable>> onItemsLoaded = this::publishAll;

    disposable = single.subscribe(onItemsLoaded, Throwable::printStackTrace);
  }

  /**
   * In-progress counterpart of `searchCompletedHashTags`.
   */
  public void searchInProgressHashTags(List<SearchHashTag> hashtags, int page) {
    disposeSearch();
    clearSearchablesIfFirstPage(page);
    hasMoreSubject.onNext(false);
    Maybe<List<Searchable>> maybe =
        buildInProgressQuery(hashtags, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());

    final Consumer<List<Searchable>> onItemsLoaded = this::publishAll;

    disposable = maybe.subscribe(onItemsLoaded, Throwable::printStackTrace);
  }

  /**
   * Compares statuses with `Objects.equals`, so a null status matches only a canned filter whose
   * status is also null. When no branch matches, the only effects are the dispose and the has-more
   * `false`. Each delegate disposes again; that is harmless because the field is already null.
   */
  public void searchTasksByFilter(String query, int page, TaskFilter filter) {
    disposeSearch();
    hasMoreSubject.onNext(false);

    final String status = filter.getStatus();
    final TaskFilter.Companion filterCompanion = TaskFilter.Companion;

    if (Objects.equals(status, filterCompanion.completed().getStatus())) {
      searchCompletedTasks(query, page);
    } else if (Objects.equals(status, filterCompanion.inProgress().getStatus())) {
      searchInProgressTasks(query, page);
    } else if (Objects.equals(status, filterCompanion.overdue().getStatus())) {
      searchOverdueTasks(query, page);
    }
  }

  /**
   * Dispatches on `getSearchableType()` first and then on the runtime class. When the class does
   * not fit the type, the TRAINING, TRAJECTORY, FEED and DUEL cases do nothing. The default case
   * throws when the item is not a `TaskDataItem`.
   */
  public void openSearchable(Searchable searchable) {
    switch (searchable.getSearchableType()) {
      case TRAINING:
        TrainingItem trainingItem = null;
        // A task item is opened through its embedded training item. If `getTrainingItem()` returns
        // null, no training screen is opened.
        if (searchable instanceof TaskDataItem) {
          trainingItem = ((TaskDataItem) searchable).getTrainingItem();
        } else if (searchable instanceof TrainingItem) {
          trainingItem = (TrainingItem) searchable;
        }

        if (trainingItem != null) {
          eventHub.openTraining(trainingItem.getTaskId(), trainingItem);
        }
        break;
      case TRAJECTORY:
        TrajectoryItem trajectoryItem = null;
        if (searchable instanceof TrajectoryItem) {
          trajectoryItem = (TrajectoryItem) searchable;
        }

        if (trajectoryItem != null) {
          eventHub.openTrajectory(trajectoryItem.getId(), BaseCardActivity.SourceType.SEARCH);
        }
        break;
      case FEED:
        FeedDataItem feedDataItem = null;
        if (searchable instanceof FeedDataItem) {
          feedDataItem = (FeedDataItem) searchable;
        }

        if (feedDataItem != null) {
          BasicCard basicCard = feedDataItem.getBasicCard();
          // Feed items without a basic card are skipped, because `openFeedCard` reads the card's
          // type.
          if (basicCard != null) {
            openFeedCard(feedDataItem.getGuid(), basicCard);
          }
        }
        break;
      case DUEL:
        DuelCard card = null;
        if (searchable instanceof DuelCard) {
          card = (DuelCard) searchable;
        }

        if (card != null) {
          eventHub.openDuel(card, BaseCardActivity.SourceType.SEARCH);
        }
        break;
      default:
        if (searchable instanceof TaskDataItem) {
          TaskDataItem taskItem = (TaskDataItem) searchable;

          // Completed is checked first, so an item that is both completed and overdue opens as
          // `TASKS_COMPLETED`. Only an item that is neither completed nor overdue opens as in
          // progress.
          BaseCardActivity.SourceType sourceType =
              taskItem.isCompleted() ?
                  BaseCardActivity.SourceType.TASKS_COMPLETED :
                  taskItem.isOverdue() ?
                      BaseCardActivity.SourceType.TASKS_OVERDUE :
                      BaseCardActivity.SourceType.TASKS_IN_PROGRESS;

          eventHub.openCard(taskItem.getGuid(), null, null, taskItem.getBasicCard(), sourceType);
        } else {
          // Reached only for a type outside the four cases whose item is not a `TaskDataItem`; the
          // exception propagates to the caller.
          throw new IllegalArgumentException("Not implemented!");
        }
    }
  }

  /**
   * Same flow as `searchByQuery`, using the task-title search; an empty result triggers
   * `finishSearch`.
   */
  public void searchTaskTitles(String query, int page) {
    hasMoreSubject.onNext(false);
    disposeSearch();
    clearSearchablesIfFirstPage(page);
    Maybe<List<Searchable>> maybe =
        searchInteractor
            .searchTaskTitles(query, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());

    final Consumer<List<Searchable>> onItemsLoaded = this::publishAll;

    disposable =
        maybe.subscribe(
            onItemsLoaded,
            Throwable::printStackTrace,
            this::finishSearch);
  }

  /**
   * Only the first value of `query` is used. If the observable completes without a value,
   * `firstOrError` raises `NoSuchElementException`, which is only printed. The page is fixed at 0,
   * so the hashtag list is always reset.
   */
  public void bindHashTagQueries(Observable<String> query) {
    disposeSearch();
    hasMoreSubject.onNext(false);
    clearHashTagsIfFirstPage(0);
    Single<String> single =
        query
            .subscribeOn(Schedulers.io())
            .firstOrError();

    Single<List<String>> hashTagsSingle =
        single
            .flatMap(it -> searchInteractor.loadHashTags(it, 0))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());

    final Consumer<List<String>> onItemsLoaded = this::publishSearchHashTagsResult;

    disposable = hashTagsSingle.subscribe(onItemsLoaded, Throwable::printStackTrace);
  }

  /**
   * Feed-by-hashtag search with the same page-0 reset and empty-result handling as
   * `searchByQuery`.
   */
  public void searchFeedByHashTags(List<String> hashtags, int page) {
    disposeSearch();
    clearSearchablesIfFirstPage(page);
    hasMoreSubject.onNext(false);
    Maybe<List<Searchable>> maybe =
        searchInteractor
            .searchFeedByHashTags(hashtags, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());

    final Consumer<List<Searchable>> onItemsLoaded = this::publishAll;

    disposable =
        maybe.subscribe(
            onItemsLoaded,
            Throwable::printStackTrace,
            this::finishSearch);
  }

  /**
   * Same as `bindHashTagQueries`, but results come from `loadHashTagSuggestions`.
   */
  public void bindHashTagSuggestions(Observable<String> query) {
    disposeSearch();
    hasMoreSubject.onNext(false);
    clearHashTagsIfFirstPage(0);
    Single<String> single =
        query
            .subscribeOn(Schedulers.io())
            .firstOrError();

    Single<List<String>> hashTagsSingle =
        single
            .flatMap(it -> searchInteractor.loadHashTagSuggestions(it, 0))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());

    final Consumer<List<String>> onItemsLoaded = this::publishSearchHashTagsResult;

    disposable = hashTagsSingle.subscribe(onItemsLoaded, Throwable::printStackTrace);
  }

  /**
   * Feed counterpart of `searchByQuery`, with the same ordering and empty-result handling.
   */
  public void searchFeedByQuery(String query, int page) {
    hasMoreSubject.onNext(false);
    disposeSearch();
    clearSearchablesIfFirstPage(page);
    Maybe<List<Searchable>> maybe =
        searchInteractor
            .searchFeedByQuery(query, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());

    final Consumer<List<Searchable>> onItemsLoaded = this::publishAll;

    disposable =
        maybe.subscribe(
            onItemsLoaded,
            Throwable::printStackTrace,
            this::finishSearch);
  }

  /**
   * For example, a first value of `#design` is looked up as `design`. An empty string makes
   * `substring(1)` throw inside `flatMapMaybe`, and RxJava routes that to the printing error
   * handler. An empty Maybe publishes nothing, so has-more stays `false`.
   */
  public void bindPrefixHashTags(Observable<String> query, int page) {
    disposeSearch();
    clearHashTagsIfFirstPage(page);
    hasMoreSubject.onNext(false);
    Single<String> single =
        query
            .subscribeOn(Schedulers.io())
            .firstOrError();

    // The term is looked up without its leading prefix character.
    Maybe<List<String>> hashTagsMaybe =
        single
            .flatMapMaybe(it -> searchInteractor.loadPrefixHashTags(it.substring(1), page))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());

    final Consumer<List<String>> onItemsLoaded = this::publishSearchHashTagsResult;

    disposable = hashTagsMaybe.subscribe(onItemsLoaded, Throwable::printStackTrace);
  }

  /**
   * Task-by-hashtag search with the same page-0 reset and empty-result handling as
   * `searchByQuery`.
   */
  public void searchHashTagTasks(List<String> hashtags, int page) {
    disposeSearch();
    clearSearchablesIfFirstPage(page);
    hasMoreSubject.onNext(false);
    Maybe<List<Searchable>> maybe =
        searchInteractor
            .searchTasksByHashTags(hashtags, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());

    final Consumer<List<Searchable>> onItemsLoaded = this::publishAll;

    disposable =
        maybe.subscribe(
            onItemsLoaded,
            Throwable::printStackTrace,
            this::finishSearch);
  }

  @Override
  protected void onCleared() {
    // Cancels a pending request before the view model is torn down, so no result is published
    // after clearing.
    disposeSearch();
    super.onCleared();
  }

  /**
   * Like `bindPrefixHashTags`, but it uses a `Single`, so every success publishes, even an empty
   * list.
   */
  public void bindPrefixTasks(Observable<String> query, int page) {
    disposeSearch();
    clearHashTagsIfFirstPage(page);
    hasMoreSubject.onNext(false);
    Single<String> single =
        query
            .subscribeOn(Schedulers.io())
            .firstOrError();

    // The term is looked up without its leading prefix character.
    Single<List<String>> hashTagsSingle =
        single
            .flatMap(it -> searchInteractor.loadPrefixTasks(it.substring(1), page))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());

    final Consumer<List<String>> onItemsLoaded = this::publishSearchHashTagsResult;

    disposable = hashTagsSingle.subscribe(onItemsLoaded, Throwable::printStackTrace);
  }

  /**
   * Paged variant of `bindHashTagSuggestions`: the term is passed unchanged, and `page` decides
   * whether the hashtag list is reset.
   */
  public void bindHashTagTasks(Observable<String> query, int page) {
    disposeSearch();
    hasMoreSubject.onNext(false);
    clearHashTagsIfFirstPage(page);
    Single<String> single =
        query
            .subscribeOn(Schedulers.io())
            .firstOrError();

    Single<List<String>> hashTagsSingle =
        single
            .flatMap(it -> searchInteractor.loadHashTagSuggestions(it, page))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());

    final Consumer<List<String>> onItemsLoaded = this::publishSearchHashTagsResult;

    disposable = hashTagsSingle.subscribe(onItemsLoaded, Throwable::printStackTrace);
  }

  /**
   * Strips the first character like `bindPrefixHashTags`, and the same empty-string error path
   * applies.
   */
  public void bindSuggestionTags(Observable<String> query, int page) {
    disposeSearch();
    clearHashTagsIfFirstPage(page);
    hasMoreSubject.onNext(false);
    Single<String> single =
        query
            .subscribeOn(Schedulers.io())
            .firstOrError();

    // The term is looked up without its leading prefix character.
    Single<List<String>> hashTagsSingle =
        single
            .flatMap(it -> searchInteractor.loadSuggestionTags(it.substring(1), page))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());

    final Consumer<List<String>> onItemsLoaded = this::publishSearchHashTagsResult;

    disposable = hashTagsSingle.subscribe(onItemsLoaded, Throwable::printStackTrace);
  }

  /**
   * Paged variant of `bindHashTagQueries`, passing the full term and `page` to `loadHashTags`.
   */
  public void bindOverdueTags(Observable<String> query, int page) {
    disposeSearch();
    hasMoreSubject.onNext(false);
    clearHashTagsIfFirstPage(page);
    Single<String> single =
        query
            .subscribeOn(Schedulers.io())
            .firstOrError();

    Single<List<String>> hashTagsSingle =
        single
            .flatMap(it -> searchInteractor.loadHashTags(it, page))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());

    final Consumer<List<String>> onItemsLoaded = this::publishSearchHashTagsResult;

    disposable = hashTagsSingle.subscribe(onItemsLoaded, Throwable::printStackTrace);
  }

  /**
   * The whole query stream is handed to the interactor, which decides how many values to use. Each
   * success is appended through `publishAll`.
   */
  public void bindSearchables(Observable<String> query, int page) {
    disposeSearch();
    clearSearchablesIfFirstPage(page);
    hasMoreSubject.onNext(false);
    Single<List<Searchable>> single =
        searchInteractor
            .searchByQueries(query, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());

    final Consumer<List<Searchable>> onItemsLoaded = this::publishAll;

    disposable = single.subscribe(onItemsLoaded, Throwable::printStackTrace);
  }

  /**
   * Always reloads page 0 of the training hashtag search, so the list is reset before the request.
   */
  public void reloadTrainingHashTags(List<String> hashtags) {
    disposeSearch();
    clearSearchablesIfFirstPage(0);
    hasMoreSubject.onNext(false);

    Single<List<Searchable>> single =
        searchInteractor
            .searchTrainingsByHashTags(hashtags, 0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());

    final Consumer<List<Searchable>> onItemsLoaded = this::publishAll;

    disposable = single.subscribe(onItemsLoaded, Throwable::printStackTrace);
  }

  // Content card types open in their own screen, all others as a regular card.
  private void openFeedCard(String guid, BasicCard basicCard) {
    BasicCard.Type type = basicCard.getType();

    // A card without a type falls back to the regular card screen with source `SEARCH`, the same
    // as an unlisted type.
    if (type != null) {
      switch (type) {
        case LONGREAD:
        case TIMELINE:
        case TEST:
        case CASE:
        case PHOTOMARK:
          eventHub.openFullCard(guid, basicCard);
          break;
        default:
          eventHub.openCard(null, null, guid, basicCard, BaseCardActivity.SourceType.SEARCH);
      }
    } else {
      eventHub.openCard(null, null, guid, basicCard, BaseCardActivity.SourceType.SEARCH);
    }
  }

  /**
   * Appends the new page to the accumulated hashtags and re-emits the whole list. Has-more is
   * judged on the new page alone: 20 new names give `true`, and 7 give `false`.
   */
  private void publishSearchHashTagsResult(List<String> result) {
    List<SearchHashTag> newHashTags = new ArrayList<>();

    for (String hashTagName : result) {
      newHashTags.add(new SearchHashTag(hashTagName));
    }

    searchHashTags.addAll(newHashTags);
    hashTagsSubject.onNext(searchHashTags);
    hasMoreSubject.onNext(isFullPage(newHashTags));
  }

  /**
   * True only for exactly 20 items. A page of 19 or 0 ends paging, and a list larger than 20 also
   * yields `false`.
   */
  private boolean isFullPage(List<?> items) {
    return !items.isEmpty() && items.size() == PAGE_SIZE;
  }

  private void clearSearchablesIfFirstPage(int page) {
    if (page == 0) {
      searchables.clear();
    }
  }

  private void clearHashTagsIfFirstPage(int page) {
    if (page == 0) {
      searchHashTags.clear();
    }
  }

  /**
   * Converts the page number to an offset and limit: page 0 gives offset 0, and page 3 gives
   * offset 60, both with limit 20.
   */
  private Maybe<List<Searchable>> buildCompletedQuery(
          List<SearchHashTag> searchHashTags, int page) {
    return searchInteractor.searchTasksByFilter(extractHashTagNames(searchHashTags),
            page * PAGE_SIZE, PAGE_SIZE, TaskFilter.Companion.completed());
  }

  private Maybe<List<Searchable>> buildOverdueQuery(
          List<SearchHashTag> searchHashTags, int page) {
    return searchInteractor.searchTasksByFilter(extractHashTagNames(searchHashTags),
                    page * PAGE_SIZE, PAGE_SIZE, TaskFilter.Companion.overdue());
  }

  private Maybe<List<Searchable>> buildInProgressQuery(
          List<SearchHashTag> searchHashTags, int page) {
    return searchInteractor.searchTasksByFilter(extractHashTagNames(searchHashTags),
            page * PAGE_SIZE, PAGE_SIZE, TaskFilter.Companion.inProgress());
  }

  /**
   * Has-more is emitted before the list. The page-0 clear happens here, at result time, because
   * the status searches that use this method do not clear up front.
   */
  private void publishPage(List<? extends Searchable> items, int page) {
    hasMoreSubject.onNext(isFullPage(items));

    if (page == 0) {
      searchables.clear();
    }

    searchables.addAll(items);

    subjectSearch.onNext(searchables);
  }

  /**
   * Never clears; it relies on the caller having cleared `searchables` for page 0 before the
   * request, so later pages extend the earlier ones.
   */
  private void publishAll(List<? extends Searchable> items) {
    hasMoreSubject.onNext(isFullPage(items));

    searchables.addAll(items);

    subjectSearch.onNext(searchables);
  }

  /**
   * Emits a fresh empty list but leaves `searchables` untouched. A later non-zero-page
   * `publishAll` therefore shows the earlier items again, with the new page appended.
   */
  private void finishSearch() {
    hasMoreSubject.onNext(false);
    subjectSearch.onNext(Collections.emptyList());
  }
}
