/*
 * Backs the feed screen by building paged streams of feed and related items from the interactor,
 * using the filter as it stands when createPages runs. Filter toggles mutate one shared FeedFilter
 * and push that same object through filterSubject. Load calls run on the io scheduler while the
 * loading flag is raised and lowered around them. refresh picks a top or filtered load and then
 * fetches first-page info to publish the total count and whether more than one page exists. Likes,
 * favorites, tracking and shares go to their handlers, and the share dispatcher is tied to the
 * owner's lifecycle.
 */
package com.oblezo.delivery.screens.feed;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Flowable;
import io.reactivex.BackpressureStrategy;
import androidx.lifecycle.p_2;

import com.oblezo.delivery.common.android.BaseCardActivity;
import com.oblezo.delivery.common.android.SkillcupViewModel;
import com.oblezo.domain.entity.FeedDataItem;
import com.oblezo.domain.entity.PageInfo;
import com.oblezo.domain.entity.ShareContentRequest;
import com.oblezo.domain.entity.basic.IFavoritable;
import com.oblezo.domain.entity.basic.ILikable;
import com.oblezo.domain.entity.basic.IShareable;
import com.oblezo.domain.entity.cards.BasicCard;
import com.oblezo.domain.entity.cards.RalbeNia;
import com.oblezo.domain.entity.reports.ReportIdentityParams;
import com.oblezo.domain.interactors.ShareRequestDispatcher;

import androidx.paging.PagedList;
import androidx.paging.RxPagedListBuilder;

import i7.FeedFilter;
import i7.FilterItem;
import i7.FilterItems;

import java.util.List;

import io.reactivex.Observable;

import u9.FavoriteInteractor;
import u9.FeedInteractor;
import u9.ShareInteractor;

import app.likes.LikeInteractor;

import z5.DeepError;

public class FeedViewModel extends SkillcupViewModel {

    /**
     * Used both as the page size of each stream and as the threshold in updateCounts for whether
     * more items exist.
     */
    private static final Integer PAGE_SIZE = 10;

    private final FeedInteractor repository;

    /**
     * Nothing in this class emits into this subject; getMessageStream only exposes it.
     */
    private final PublishSubject<String> messageSubject = PublishSubject.k1();

    /**
     * Every show and hide helper writes to this flag, and as a BehaviorSubject it hands the latest
     * state to each new subscriber.
     */
    private final BehaviorSubject<Boolean> loadingSubject = BehaviorSubject.k1();

    Observable<FeedFilter> filterStream;
    /**
     * The same instance is mutated and emitted on every change, so subscribers receive the live
     * object, not a snapshot.
     */
    private final FeedFilter filter = new FeedFilter();
    /**
     * Only clearSelection touches these items; selectItem toggles the filter but leaves their
     * selected flags as they are.
     */
    private final List<FilterItem> selectableItems = FilterItems.create();
    private final PublishSubject<FeedFilter> filterSubject = PublishSubject.k1();
    Flowable<PagedList<FeedDataItem>> feedPages;
    Flowable<PagedList<FeedDataItem>> relatedPages;

    /**
     * Seeded with 0 and false so subscribers get a value before the first page info arrives.
     */
    private final BehaviorSubject<Integer> totalCountSubject = BehaviorSubject.l1(0);
    private final BehaviorSubject<Boolean> hasMoreSubject = BehaviorSubject.l1(false);

    private final FavoriteInteractor favoriteHandler;
    private final ShareRequestDispatcher shareDispatcher;
    private final LikeInteractor likeHandler;

    public FeedViewModel(FeedInteractor repository,
                         LikeInteractor likeHandler,
                         FavoriteInteractor favoriteHandler,
                         ShareInteractor shareContentRepository) {
        this.repository = repository;
        this.likeHandler = likeHandler;
        this.favoriteHandler = favoriteHandler;

        filterStream = filterSubject.i0();

        // The dispatcher gets its own composite, which is then registered through addDisposable
        // alongside the view model's other subscriptions.
        CompositeDisposable shareDisposables = new CompositeDisposable();
        shareDispatcher = new ShareRequestDispatcher(shareContentRepository, shareDisposables, 500L, Schedulers.io());
        addDisposable(shareDisposables);
        // Runs while the filter is still new. The feed stream receives the filter object itself,
        // while the related stream receives filter.getSelection() evaluated at build time.
        createPages();
    }

    public Observable<Boolean> getHasMoreItems() {
        return hasMoreSubject.i0();
    }

    void createPages() {
        createFeedPages();
        createRelatedPages();
    }

    private void createRelatedPages() {
        relatedPages = new RxPagedListBuilder<>(repository.getRelatedSource(PAGE_SIZE, filter.getSelection()),
                new PagedList.Config.Builder()
                        .b(false)
                        .e(PAGE_SIZE)
                        .a()).a(BackpressureStrategy.LATEST)
                .N(1)
                .j0()
                .o();
    }

    private void createFeedPages() {
        feedPages = new RxPagedListBuilder<>(repository.getFeedSource(filter),
                new PagedList.Config.Builder()
                        .b(false)
                        .f(PAGE_SIZE)
                        .e(PAGE_SIZE)
                        .a()).a(BackpressureStrategy.LATEST)
                .N(1)
                .j0();
    }

    void selectItem(FilterItem selectableItem) {
        // Toggling by id means selecting the same item twice returns the filter to its earlier
        // state.
        filter.toggle(selectableItem.getId());
        filterSubject.c(filter);
    }

    void clearSelection() {
        // Resets the visible flags as well as the filter, so the list and the emitted filter stay
        // consistent.
        for (FilterItem selectableItem : selectableItems) {
            selectableItem.setSelected(false);
        }
        filter.clear();
        filterSubject.c(filter);
    }

    void onLikeClicked(ILikable card) {
        likeHandler.toggleLike(card);
    }

    void onCardTapped(BasicCard card, BaseCardActivity.SourceType sourceType) {
        dataRepository.trackCardOpened(card, sourceType);
    }

    void onCardDetailsOpened(BasicCard card, BaseCardActivity.SourceType sourceType) {
        dataRepository.trackCardDetailsOpened(card, sourceType);
    }

    void onFeedCardShown(String feedGuid, String feedId, String cardSlideId, BasicCard card) {
        dataRepository.openFeedCard(feedGuid, feedId, cardSlideId, card, BaseCardActivity.SourceType.FEED);
    }

    void shareContent(String courseId, IShareable.Type type, String targetId) {
        shareDispatcher.dispatch(new ShareContentRequest(courseId, type, targetId));
    }

    void toggleFavorite(IFavoritable card) {
        favoriteHandler.toggleFavorite(card);
    }

    /**
     * The cast throws ClassCastException unless card is a RalbeNia.
     */
    Observable<Integer> submitSurvey(String deckId, String questionId, String optionId, BasicCard card) {
        return repository.submitSurvey(deckId, questionId, optionId, (RalbeNia) card);
    }

    /**
     * Both reports share one params object, but each takes its own currentTimeMillis, so their
     * times can differ. flushReports is called only after both have been sent.
     */
    void reportSurveyCompleted(String curriculumId, String courseId, String subCourseSlideId, String cardId, int index) {
        ReportIdentityParams params = ReportIdentityParams.Companion.create(null, cardId, courseId, curriculumId, subCourseSlideId, null, null, null, 0L);
        dataRepository.sendReport(
                reportFactory.createSurveyGraded(params, System.currentTimeMillis(), false, index)
        );
        dataRepository.sendReport(
                reportFactory.createSurveyCompleted(params, System.currentTimeMillis(), false)
        );
        dataRepository.flushReports();
    }

    void loadFavoriteItems() {
        // showProgress and hideProgress are passed as the hooks around this load, so the loading
        // flag goes true and then false.
        addDisposable(repository.loadFavorites()
                .subscribeOn(Schedulers.io())
                .y(Schedulers.io())
                .q(this::showProgress)
                .l(this::hideProgress)
                .C());
    }

    void saveFilter(FeedFilter filter) {
        // The argument shadows the filter field, so the filter passed in is saved, which is not
        // necessarily the one this view model edits.
        addDisposable(repository.saveFilter(filter)
                .subscribeOn(Schedulers.io())
                .y(Schedulers.io())
                .q(this::showProgressOnLoad)
                .l(this::hideProgressOnLoad)
                .C());
    }

    Observable<String> getShareMessages() {
        return shareDispatcher.getMessages();
    }

    Observable<DeepError> getShareResults() {
        return shareDispatcher.getErrors();
    }

    FeedFilter getFilter() {
        return filter;
    }

    List<FilterItem> getSelectableItems() {
        return selectableItems;
    }

    Observable<Boolean> getLoadingState() {
        return loadingSubject;
    }

    Observable<String> getMessageStream() {
        return messageSubject;
    }

    public Observable<Integer> getTotalCount() {
        return totalCountSubject.i0();
    }

    /**
     * Returns true when the filter is in its default state.
     */
    boolean hasFilter() {
        return filter.isDefault();
    }

    private void showProgress(Disposable disposable) {
        loadingSubject.c(true);
    }

    private void hideProgress() {
        loadingSubject.c(false);
    }

    private void showProgressOnStart(Disposable disposable) {
        loadingSubject.c(true);
    }

    private void hideProgressOnStart() {
        loadingSubject.c(false);
    }

    private void showProgressOnLoad(Disposable disposable) {
        loadingSubject.c(true);
    }

    private void hideProgressOnLoad() {
        loadingSubject.c(false);
    }

    private void showProgressOnRefresh(Disposable disposable) {
        loadingSubject.c(true);
    }

    private void hideProgressOnRefresh() {
        loadingSubject.c(false);
    }

    public void refresh() {
        // With a default filter the top feed is loaded; otherwise the current filter drives a
        // filtered load. Either way, page info is fetched afterwards.
        if (hasFilter()) {
            loadTopItems();
        } else {
            loadFilteredItems(filter);
        }
        loadPagedItems();
    }

    private void loadTopItems() {
        addDisposable(repository.loadTopFeed()
                .subscribeOn(Schedulers.io())
                .y(Schedulers.io())
                .q(this::showProgressOnStart)
                .l(this::hideProgressOnStart)
                .C());
    }

    private void loadPagedItems() {
        // Requests page 0 with PAGE_SIZE items for the current selection. Errors go to
        // ignoreError, so the count subjects keep their last values.
        addDisposable(repository.getPageInfo(0, PAGE_SIZE, filter.getSelection(), true)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .H(this::updateCounts, FeedViewModel::ignoreError));
    }

    private void loadFilteredItems(FeedFilter filter) {
        addDisposable(repository.loadFilteredFeed(filter)
                .subscribeOn(Schedulers.io())
                .y(Schedulers.io())
                .q(this::showProgressOnRefresh)
                .l(this::hideProgressOnRefresh)
                .C());
    }

    private static void ignoreError(Throwable throwable) {
        // do nothing so far
    }


    /**
     * For example, a total of 25 publishes 25 and true, while a total of exactly 10 publishes
     * false because the comparison is strict.
     */
    private void updateCounts(PageInfo totalCount) {
        totalCountSubject.c(totalCount.getTotalCount());
        hasMoreSubject.c(totalCount.getTotalCount() > PAGE_SIZE);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    @Override
    protected void onDestroyLifecycle(p_2 owner) {
        owner.b().d(shareDispatcher);
    }

    @Override
    protected void onCreateLifecycle(p_2 owner) {
        owner.b().a(shareDispatcher);
    }
}
