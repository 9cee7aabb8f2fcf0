/*
 * Presents a feed of cards: it builds two paged Rx streams from FeedRepository, keeps the
 * card-type filter selection, the total count and the load flags in subjects, and passes likes,
 * favorites, shares, navigation and survey reports to its collaborators. selectedSet is the shared
 * state: clearSelection and removeSelection change it and emit it, while reload, loadTotalCount
 * and the page builders read it. Refresh and load calls run on the io scheduler and set
 * favoriteSubject to TRUE while they run and to FALSE when they end. The constructor builds both
 * pagers, and a lifecycle owner must pair onCreateEvent with onDestroyEvent to attach the share
 * presenter.
 */
package app.feed3;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.BackpressureStrategy;
import com.oblezo.delivery.common.android.BasePresenter;
import com.oblezo.delivery.common.android.BaseActivity;
import com.oblezo.domain.entity.CompositeId;
import com.oblezo.domain.entity.FeedDataItem;
import com.oblezo.domain.entity.ShareContentRequest;
import com.oblezo.domain.entity.basic.IFavoritable;
import com.oblezo.domain.entity.basic.ILikable;
import com.oblezo.domain.entity.basic.IShareable;
import com.oblezo.domain.entity.cards.BasicCard;
import com.oblezo.domain.entity.cards.RalbeNia;
import com.oblezo.domain.entity.reports.ReportIdentityParams;

import java.util.List;

import app.content.FavoriteService;
import app.content.FeedRepository;
import app.content.ShareContentPresenter;
import app.content.ShareRepository;
import app.content.error.ContentErrorCode;
import app.feed.filter.FilterItem;
import app.feed.filter.FilterState;
import app.feed.filter.CardTypeFilterItems;
import app.likes.LikeInteractor;
import app.util2.SelectionTracker;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import androidx.paging.PagedList;
import androidx.paging.RxPagedListBuilder;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

public class FeedCardViewModel extends BasePresenter {

    /**
     * A PublishSubject replays nothing, so a subscriber to selectionStream sees only selection
     * changes made after it subscribes, never the current selection.
     */
    private final PublishSubject<FilterState> selectionSubject;
    private final FeedRepository feedRepository;
    private final LikeInteractor likeInteractor;
    private final FavoriteService favoriteService;
    /**
     * expandedFiles and expandedDescriptions are two separate trackers; they never share state.
     */
    private final SelectionTracker expandedFiles = new SelectionTracker();
    /**
     * Starts FALSE and becomes true once loadTotalCount reports more items than one page of
     * PAGE_SIZE holds.
     */
    private final BehaviorSubject<Boolean> hasItemsSubject = BehaviorSubject.createDefault(Boolean.FALSE);
    private final ShareContentPresenter shareUseCase;
    private final SelectionTracker expandedDescriptions = new SelectionTracker();
    /**
     * Created with no default, so subscribers get no value until the first refresh or load
     * subscribes; after that, each new subscriber gets the latest flag at once.
     */
    private final BehaviorSubject<Boolean> favoriteSubject = BehaviorSubject.create();
    /**
     * Holds 0 until loadTotalCount delivers its first count.
     */
    private final BehaviorSubject<Integer> totalCountSubject = BehaviorSubject.createDefault(0);
    private final PublishSubject<String> shareSubject = PublishSubject.create();
    /**
     * The one mutable selection object; every emission on selectionSubject passes this same
     * instance, so a subscriber that keeps it also sees later changes.
     */
    private final FilterState selectedSet = new FilterState();
    private final List<FilterItem> filterItems = CardTypeFilterItems.create();
    Observable<FilterState> selectionStream;
    /**
     * Reassigned each time loadFirstPages runs; code that already subscribed keeps the flowable it
     * got.
     */
    Flowable<PagedList<FeedDataItem>> firstPage;
    Flowable<PagedList<FeedDataItem>> secondPage;

    public FeedCardViewModel(FeedRepository feedRepository,
                             LikeInteractor likeInteractor,
                             FavoriteService favoriteService, ShareRepository shareRepo) {
        super();
        selectionSubject = PublishSubject.create();
        selectionStream = selectionSubject.hide();

        this.feedRepository = feedRepository;
        this.likeInteractor = likeInteractor;
        this.favoriteService = favoriteService;

        // The composite is given to ShareContentPresenter and also registered through
        // addDisposable, next to this view model's own subscriptions.
        CompositeDisposable disposables = new CompositeDisposable();
        shareUseCase = new ShareContentPresenter(shareRepo, disposables, 500L, Schedulers.io());
        addDisposable(disposables);

        // Runs last, after feedRepository is assigned, because both page builders call it; it does
        // not touch interactor or reportFactory, which FeedCardViewModelFactory sets only after
        // the constructor returns.
        loadFirstPages();
    }

    private void refreshFeedState() {
        // Only the side effects matter here: favoriteSubject is TRUE from subscription until
        // doFinally, which fires on completion, on error and on disposal alike.
        addDisposable(feedRepository.refreshFeed()
                              .subscribeOn(Schedulers.io())
                              .observeOn(Schedulers.io())
                              .doOnSubscribe(d -> favoriteSubject.onNext(Boolean.TRUE))
                              .doFinally(() -> favoriteSubject.onNext(Boolean.FALSE))
                              .subscribe());
    }

    /**
     * Same flow as refreshFeedState, but the repository gets the given filter; reload passes
     * selectedSet.
     */
    private void refreshFilteredFeedState(FilterState filter) {
        addDisposable(feedRepository.refreshFeedFiltered(filter)
                              .subscribeOn(Schedulers.io())
                              .observeOn(Schedulers.io())
                              .doOnSubscribe(d -> favoriteSubject.onNext(Boolean.TRUE))
                              .doFinally(() -> favoriteSubject.onNext(Boolean.FALSE))
                              .subscribe());
    }

    private void loadTotalCount() {
        // Asks for the first page under the current type filter only to read its total count; the
        // page's items are never read.
        addDisposable(feedRepository.getFeedPage(0, PAGE_SIZE, selectedSet.getSelectedTypeValues(), true)
                              .subscribeOn(Schedulers.io())
                              .observeOn(Schedulers.io())
                              .subscribe(info -> {
                                     totalCountSubject.onNext(info.getTotalCount());
                                     // For example, a total of 25 gives count 25 and hasItems
                                     // true, while a total of 10 gives hasItems false, because 10
                                     // is not greater than 10.
                                     hasItemsSubject.onNext(info.getTotalCount() > PAGE_SIZE);
                                 },
                                 // Errors are ignored; the last known count stays.
                                 e -> {
                                 }));
    }

    private void createFirstPage() {
        // With page size 10 and prefetch 10, the next page is requested once the list gets within
        // 10 items of its loaded end, one page ahead; replay(1).autoConnect() starts the pager on
        // the first subscriber, keeps it running, and gives each later subscriber the latest
        // PagedList at once.
        firstPage = new RxPagedListBuilder<>(feedRepository.getFeedPager(selectedSet), new PagedList.Config
                .Builder()
                .setEnablePlaceholders(false)
                .setPrefetchDistance(10)
                .setPageSize(10)
                .build())
                .buildFlowable(BackpressureStrategy.LATEST)
                .replay(1)
                .autoConnect();
    }

    private void createSecondPage() {
        // Built like firstPage but from getFeedPagerByCount with PAGE_SIZE and the selected type
        // values, and with the library's default prefetch distance; distinctUntilChanged drops a
        // PagedList equal to the one emitted just before it.
        secondPage = new RxPagedListBuilder<>(feedRepository.getFeedPagerByCount(PAGE_SIZE,
                                                                   selectedSet.getSelectedTypeValues()
                                                                  ), new PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(PAGE_SIZE)
                .build())
                .buildFlowable(BackpressureStrategy.LATEST)
                .replay(1)
                .autoConnect()
                .distinctUntilChanged();
    }

    void clearSelection() {
        // Unchecks every filter item so that the list from getSurveyItems matches the cleared
        // selectedSet before the emission.
        for (FilterItem item : filterItems) {
            item.setChecked(false);
        }
        selectedSet.clearFilters();

        selectionSubject.onNext(selectedSet);
    }

    /**
     * The empty consumer swallows errors, and no scheduler is set, so the work runs wherever the
     * source from toggleFavorite runs.
     */
    void favorite(IFavoritable model) {
        addDisposable(favoriteService.toggleFavorite(model)
                              .subscribe(() -> { }, error -> { }));
    }

    void loadSurveys() {
        // Uses the same running flag as the refresh methods, so a consumer of getFavoriteState
        // cannot tell a next-page load from a refresh.
        addDisposable(feedRepository.loadNextFeedPage()
                              .subscribeOn(Schedulers.io())
                              .observeOn(Schedulers.io())
                              .doOnSubscribe(d -> favoriteSubject.onNext(Boolean.TRUE))
                              .doFinally(() -> favoriteSubject.onNext(Boolean.FALSE))
                              .subscribe());
    }

    void loadSurveysFor(FilterState filter) {
        // Takes the filter as an argument instead of reading selectedSet, so the caller chooses
        // which selection the next page follows.
        addDisposable(feedRepository.loadNextFeedPageFiltered(filter)
                              .subscribeOn(Schedulers.io())
                              .observeOn(Schedulers.io())
                              .doOnSubscribe(d -> favoriteSubject.onNext(Boolean.TRUE))
                              .doFinally(() -> favoriteSubject.onNext(Boolean.FALSE))
                              .subscribe());
    }

    /**
     * The returned observable is neither subscribed nor passed to addDisposable here; the caller
     * subscribes to it and owns its disposal.
     */
    Observable<Integer> submitSurvey(String contentId,
                              String recommendationId,
                              String tag,
                              BasicCard card) {
        // The cast throws ClassCastException for any card that is not a RalbeNia.
        return feedRepository.getSurveyProgress(contentId, recommendationId, tag, (RalbeNia) card);
    }

    /**
     * Returns the live mutable selection, not a copy, so a caller's changes alter what reload and
     * loadTotalCount read.
     */
    FilterState getSelection() {
        return selectedSet;
    }

    public SelectionTracker getExpandedFiles() {
        return expandedFiles;
    }

    /**
     * These are the same FilterItem instances that clearSelection unchecks, so views bound to this
     * list see those changes.
     */
    List<FilterItem> getSurveyItems() {
        return filterItems;
    }

    public Observable<Integer> getTotalCount() {
        return totalCountSubject.hide();
    }

    public SelectionTracker getExpandedDescriptions() {
        return expandedDescriptions;
    }

    Observable<ContentErrorCode> getShareContent() {
        return shareUseCase.getShareEvents();
    }

    /**
     * True when selectedSet reports no filters; reload relies on this to choose the unfiltered
     * refresh.
     */
    boolean hasSelection() {
        return selectedSet.isNoFilters();
    }

    void like(ILikable model) {
        // As in favorite, the empty error consumer drops failures.
        addDisposable(likeInteractor.toggleLike(model)
                              .subscribe(() -> { }, error -> { }));
    }

    void openCard(BasicCard card, BaseActivity.NavigationDestination destination) {
        // interactor comes from the superclass; BasePresenterInjector sets it in
        // FeedCardViewModelFactory.get after construction.
        interactor.submitCard(card, destination);
    }

    void trackCard(String contentId,
                   String recommendationId,
                   String tag,
                   BasicCard card) {
        // The destination is always FEED, whichever screen calls this.
        interactor.submitCardResult(contentId,
                                    recommendationId,
                                    tag,
                                    card,
                                    BaseActivity.NavigationDestination.FEED
                                   );
    }

    public void navigateToFile(String fileId, String fileName, CompositeId attachedTo) {
        interactor.openFile(fileId, fileName, attachedTo);
    }

    void reportSurveyResult(String sessionId,
                            String gameId,
                            String chapterId,
                            String userId,
                            int score) {
        // Only userId, gameId, sessionId and chapterId are filled, in this positional order; the
        // other slots get null and the last one gets 0L.
        ReportIdentityParams params = ReportIdentityParams.Companion.create(null,
                                                                            userId,
                                                                            gameId,
                                                                            sessionId,
                                                                            chapterId,
                                                                            null,
                                                                            null,
                                                                            null,
                                                                            0L
                                                                           );
        // The graded report is added before the completed one, and each reads
        // System.currentTimeMillis separately, so their times can differ slightly.
        interactor.addReport(reportFactory.createSurveyGraded(params,
                                                              System.currentTimeMillis(),
                                                              false,
                                                              score
                                                             ));
        interactor.addReport(reportFactory.createSurveyCompleted(params,
                                                                 System.currentTimeMillis(),
                                                                 false
                                                                ));
        // Runs only after both reports have been added.
        interactor.enableAutoplay();
    }

    void closeCard(BasicCard model, BaseActivity.NavigationDestination destination) {
        interactor.playCard(model, destination);
    }

    Observable<String> getShareState() {
        return shareUseCase.getShareLinks();
    }

    public void reload() {
        // Without active filters the plain feed is refreshed.
        if (hasSelection()) {
            refreshFeedState();
        } else {
            refreshFilteredFeedState(selectedSet);
        }
        // Subscribed right after the refresh starts and not chained to it, so the count can arrive
        // before the refresh ends.
        loadTotalCount();
    }

    void loadFirstPages() {
        // Both fields are replaced; subscribers to the old flowables keep them.
        createFirstPage();
        createSecondPage();
    }

    void share(String id, IShareable.Type type, String link) {
        // The request is only handed to shareUseCase, whose event and link streams are what
        // getShareContent and getShareState expose.
        shareUseCase.requestShare(new ShareContentRequest(id, type, link));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public Observable<Boolean> getHasItems() {
        // hide() stops callers from casting back to the subject and pushing values into it.
        return hasItemsSubject.hide();
    }

    Observable<Boolean> getFavoriteState() {
        // This returns the subject itself, while getTotalCount and getHasItems return hide() of
        // theirs.
        return favoriteSubject;
    }

    Observable<String> getShareState2() {
        return shareSubject;
    }

    void removeSelection(FilterItem item) {
        // Flips the item's card type in selectedSet and emits the selection, but, unlike
        // clearSelection, leaves the item's checked flag as it is.
        selectedSet.toggleFilter(item.getCardType());
        selectionSubject.onNext(selectedSet);
    }

    @Override
    protected void onCreateEvent(LifecycleOwner binder) {
        // shareUseCase becomes an observer of the owner's lifecycle; onDestroyEvent removes it, so
        // the two calls must come in pairs for each owner.
        binder.getLifecycle()
                .addObserver(shareUseCase);
    }

    @Override
    protected void onDestroyEvent(LifecycleOwner binder) {
        binder.getLifecycle()
                .removeObserver(shareUseCase);
    }

    /**
     * A boxed Integer that is unboxed in the comparisons and page sizes; as a static field it is
     * set when the class initialises, so the constructor can read it even though it is declared
     * last.
     */
    private static final Integer PAGE_SIZE = 10;
}
