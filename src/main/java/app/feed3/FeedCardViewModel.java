package app.feed3;

import com.oblezo.delivery.common.android.BasePresenter;
import com.oblezo.delivery.common.android.BaseActivity;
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
import app.feed.filter.SurveyItems;
import app.likes.LikeInteractor;
import app.util2.SelectionTracker;

import app.session.u_2;

import un.h_2;
import un.p_2;

import paging.b1_2;
import paging.b2_2;

import xo.a_2;
import xo.b_2;

/**
 * interactor and reportFactory are inherited and are set by the factory only after construction.
 * The constructor must not use them, and loadFirstPages only touches feedRepository.
 */
public class FeedCardViewModel extends BasePresenter {

    private final b_2<FilterState> selectionSubject;
    private final FeedRepository feedRepository;
    private final LikeInteractor likeRepository;
    private final FavoriteService favoriteRepository;
    /**
     * loadMoreState and pagingState are two separate trackers; they never share state.
     */
    private final SelectionTracker loadMoreState = new SelectionTracker();
    private final a_2<Boolean> hasItemsSubject = a_2.l1(Boolean.FALSE);
    private final ShareContentPresenter shareUseCase;
    private final SelectionTracker pagingState = new SelectionTracker();
    private final a_2<Boolean> favoriteSubject = a_2.k1();
    private final a_2<Integer> totalCountSubject = a_2.l1(0);
    private final b_2<String> shareSubject = b_2.k1();
    /**
     * One mutable instance lives for the whole view model. Every emission and getSelection hand
     * out this same object, not a snapshot.
     */
    private final FilterState selectedSet = new FilterState();
    private final List<FilterItem> surveyItems = SurveyItems.create();
    p_2<FilterState> selectionStream;
    h_2<b1_2<FeedDataItem>> firstPage;
    h_2<b1_2<FeedDataItem>> secondPage;

    public FeedCardViewModel(FeedRepository feedRepository,
                             LikeInteractor likeRepository,
                             FavoriteService favoriteRepository, ShareRepository shareRepo) {
        super();
        selectionSubject = b_2.k1();
        // The subject must exist before the stream is derived from it, so these two lines keep
        // this order.
        selectionStream = selectionSubject.j0();

        this.feedRepository = feedRepository;
        this.likeRepository = likeRepository;
        this.favoriteRepository = favoriteRepository;

        yn.a_2 disposables = new yn.a_2();
        // This composite belongs to the presenter, so the share flow's subscriptions are disposed
        // with it.
        shareUseCase = new ShareContentPresenter(shareRepo, disposables, 500L, wo.a_2.c());
        addDisposable(disposables);

        // Runs after field initializers, so selectedSet and PAGE_SIZE are already set.
        loadFirstPages();
    }

    /**
     * The four refresh and load methods all write to favoriteSubject, so its value cannot tell
     * which of them is running.
     */
    private void refreshFeedState() {
        addDisposable(feedRepository.refreshFeed()
                              .I(wo.a_2.c())
                              .A(wo.a_2.c())
                              .s(d -> favoriteSubject.d(Boolean.TRUE))
                              .n(() -> favoriteSubject.d(Boolean.FALSE))
                              .E());
    }

    private void refreshFilteredFeedState(FilterState filter) {
        addDisposable(feedRepository.refreshFeedFiltered(filter)
                              .I(wo.a_2.c())
                              .A(wo.a_2.c())
                              .s(d -> favoriteSubject.d(Boolean.TRUE))
                              .n(() -> favoriteSubject.d(Boolean.FALSE))
                              .E());
    }

    private void loadTotalCount() {
        // Only the count from page 0 is used, with the current type filters applied.
        addDisposable(feedRepository.getFeedPage(0, PAGE_SIZE, selectedSet.getSelectedTypeValues(), true)
                              .J(wo.a_2.c())
                              .z(wo.a_2.c())
                              .H(info -> {
                                     totalCountSubject.d(info.getTotalCount());
                                     // This is true only when more than one page exists. For
                                     // example, a total of 25 gives true, and a total of exactly
                                     // 10 gives false.
                                     hasItemsSubject.d(info.getTotalCount() > PAGE_SIZE);
                                 },
                                 // Errors are ignored; the last known count stays.
                                 e -> {
                                 }));
    }

    private void createFirstPage() {
        // The pager gets the live selectedSet, not its type values.
        firstPage = new b2_2<>(feedRepository.getFeedPager(selectedSet), new b1_2.d_2
                .a_2()
                .b(false)
                .f(10)
                .e(10)
                .a())
                .a(un.a_2.LATEST)
                .J(1)
                .e0();
    }

    private void createSecondPage() {
        // Unlike the first page, this pager gets the selected type values and PAGE_SIZE.
        secondPage = new b2_2<>(feedRepository.getFeedPagerByCount(PAGE_SIZE,
                                                                   selectedSet.getSelectedTypeValues()
                                                                  ), new b1_2.d_2.a_2()
                .b(false)
                .e(PAGE_SIZE)
                .a())
                .a(un.a_2.LATEST)
                .J(1)
                .e0()
                .n();
    }

    /**
     * The survey items are unchecked and the filters cleared before emitting, so subscribers see
     * the already-empty state.
     */
    void clearSelection() {
        for (FilterItem item : surveyItems) {
            item.setChecked(false);
        }
        selectedSet.clearFilters();

        selectionSubject.d(selectedSet);
    }

    void favorite(IFavoritable model) {
        addDisposable(favoriteRepository.toggleFavorite(model)
                              .E());
    }

    void loadSurveys() {
        addDisposable(feedRepository.loadNextFeedPage()
                              .I(wo.a_2.c())
                              .A(wo.a_2.c())
                              .s(d -> favoriteSubject.d(Boolean.TRUE))
                              .n(() -> favoriteSubject.d(Boolean.FALSE))
                              .E());
    }

    void loadSurveysFor(FilterState filter) {
        addDisposable(feedRepository.loadNextFeedPageFiltered(filter)
                              .I(wo.a_2.c())
                              .A(wo.a_2.c())
                              .s(d -> favoriteSubject.d(Boolean.TRUE))
                              .n(() -> favoriteSubject.d(Boolean.FALSE))
                              .E());
    }

    p_2<Integer> submitSurvey(String contentId,
                              String recommendationId,
                              String tag,
                              BasicCard card) {
        // The cast throws ClassCastException for any card that is not a RalbeNia.
        return feedRepository.getSurveyProgress(contentId, recommendationId, tag, (RalbeNia) card);
    }

    FilterState getSelection() {
        // This is the mutable set itself, so changes made by callers affect later loads.
        return selectedSet;
    }

    public SelectionTracker getLoadMoreState() {
        return loadMoreState;
    }

    List<FilterItem> getSurveyItems() {
        return surveyItems;
    }

    public p_2<Integer> getTotalCount() {
        return totalCountSubject.j0();
    }

    public SelectionTracker getPagingState() {
        return pagingState;
    }

    p_2<ContentErrorCode> getShareContent() {
        return shareUseCase.getShareEvents();
    }

    boolean hasSelection() {
        // This is true when no filter is set, which is why reload's first branch is the unfiltered
        // one.
        return selectedSet.isNoFilters();
    }

    void like(ILikable model) {
        addDisposable(likeRepository.toggleLike(model)
                              .E());
    }

    void openCard(BasicCard card, BaseActivity.NavigationDestination destination) {
        interactor.submitCard(card, destination);
    }

    void trackCard(String contentId,
                   String recommendationId,
                   String tag,
                   BasicCard card) {
        interactor.submitCardResult(contentId,
                                    recommendationId,
                                    tag,
                                    card,
                                    BaseActivity.NavigationDestination.FEED
                                   );
    }

    void reportSurveyResult(String sessionId,
                            String gameId,
                            String chapterId,
                            String userId,
                            int score) {
        // One params object is shared by both reports below.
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
        // The graded report is queued before the completed one. Each reads the clock on its own,
        // so their timestamps may differ slightly.
        interactor.addReport(reportFactory.createSurveyGraded(params,
                                                              System.currentTimeMillis(),
                                                              false,
                                                              score
                                                             ));
        interactor.addReport(reportFactory.createSurveyCompleted(params,
                                                                 System.currentTimeMillis(),
                                                                 false
                                                                ));
        // Autoplay is enabled only after both reports are queued.
        interactor.enableAutoplay();
    }

    void closeCard(BasicCard model, BaseActivity.NavigationDestination destination) {
        interactor.playCard(model, destination);
    }

    p_2<String> getShareState() {
        return shareUseCase.getShareLinks();
    }

    public void reload() {
        // Without active filters the plain feed is refreshed.
        if (hasSelection()) {
            refreshFeedState();
        } else {
            refreshFilteredFeedState(selectedSet);
        }
        // The count is refreshed in both branches, using the current filters.
        loadTotalCount();
    }

    void loadFirstPages() {
        createFirstPage();
        createSecondPage();
    }

    void share(String id, IShareable.Type type, String link) {
        shareUseCase.requestShare(new ShareContentRequest(id, type, link));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public p_2<Boolean> getHasItems() {
        return hasItemsSubject.j0();
    }

    p_2<Boolean> getFavoriteState() {
        // This returns the subject itself, while getTotalCount and getHasItems return j0() of
        // theirs.
        return favoriteSubject;
    }

    p_2<String> getShareState2() {
        return shareSubject;
    }

    void removeSelection(FilterItem item) {
        selectedSet.toggleFilter(item.getCardType());
        // The same mutable instance is emitted again after the change.
        selectionSubject.d(selectedSet);
    }

    @Override
    protected void onCreateEvent(u_2 binder) {
        // This registration is undone in onDestroyEvent. Both calls must stay paired on the same
        // shareUseCase.
        binder.a()
                .a(shareUseCase);
    }

    @Override
    protected void onDestroyEvent(u_2 binder) {
        binder.a()
                .d(shareUseCase);
    }

    /**
     * A boxed Integer; comparisons such as the one in loadTotalCount unbox it.
     */
    private static final Integer PAGE_SIZE = 10;
}
