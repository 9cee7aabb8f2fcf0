/*
 * Backs a training category screen with two streams: a paged list of categories fed by a
 * DataSource with a boundary pager, and a first page of trainings reloaded whenever refreshState
 * turns NeedRefresh. Each load ends by writing Refreshed, which starts a watch on report updates
 * since that moment, and a non-zero tick writes NeedRefresh again, so loading and watching
 * alternate. Page loads run only between ON_START and ON_STOP, while the update watch and the
 * connectivity subscription live for the whole view model.
 */
package com.oblezo.delivery.screens.training;

import static rxandroid.AndroidSchedulers.mainThread;
import static schedulers.Schedulers.io;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.oblezo.delivery.common.android.SkillcupViewModel;
import com.oblezo.domain.entity.training.TrainingCategory;
import com.oblezo.domain.entity.training.TrainingItem;
import com.oblezo.domain.entity.training.TrainingsPageHolder;

import paging.DataSource;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import events.SingleLiveEvent;

import interactors.TrainingInteractor;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import pagers.CategoryPager;

import androidx.paging.PagedList;
import androidx.paging.RxPagedListBuilder;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;

import app.reports.ReportRepository;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

public class TrainingCategoryViewModel extends SkillcupViewModel {

  /**
   * Pages hold 5 items, the first load asks for 10, and the next page is fetched when 2 items
   * remain; with placeholders off the list only holds loaded items.
   */
  private static final PagedList.Config pagingConfig = new PagedList.Config.Builder()
      .setEnablePlaceholders(false)
      .setPrefetchDistance(2)
      .setInitialLoadSizeHint(10)
      .setPageSize(5)
      .build();

  final Flowable<PagedList<TrainingCategory>> pagedCategories;
  private final TrainingInteractor trainingInteractor;
  private final DataSource dataSource;
  private final CategoryPager pager;
  /**
   * Latest first page; empty until a load emits, and read by fallbackPage so old data stays on
   * screen after an error.
   */
  private final BehaviorSubject<CategoryPage> pageState = BehaviorSubject.create();
  private final BehaviorSubject<RefreshState> refreshState = BehaviorSubject.createDefault(RefreshState.NeedRefresh.INSTANCE);
  // Serialised entry point, since states are pushed from several threads
  private final Subject<RefreshState> refreshInput = refreshState.toSerialized();
  /**
   * distinctUntilChanged drops repeated NeedRefresh pushes, so one load runs per change from
   * Refreshed to NeedRefresh.
   */
  private final Observable<RefreshState.NeedRefresh> needRefreshEvents = refreshState.distinctUntilChanged()
      .ofType(RefreshState.NeedRefresh.class);
  private final CompositeDisposable disposables2 = new CompositeDisposable();
  private final Observable<Long> refreshTicks;


  public TrainingCategoryViewModel(TrainingInteractor trainingInteractor, ReportRepository reportRepo) {
    this.trainingInteractor = trainingInteractor;
    // switchMap drops the previous update stream on each new Refreshed, so only updates after the
    // latest load count; a repository error becomes a 0 tick, which onRefreshTick ignores.
    refreshTicks = refreshState.distinctUntilChanged().ofType(RefreshState.Refreshed.class)
        .switchMap(
            refreshed -> createRefreshTimer(reportRepo, refreshed))
    ;
    addDisposable(refreshTicks
        .subscribeOn(io())
        .observeOn(io())
        .subscribe(this::onRefreshTick));
    pager = new CategoryPager(trainingInteractor, pagingConfig);
    dataSource = new DataSource(trainingInteractor.getCategories(5, -1));
    // replay(1).autoConnect() shares one paging pipeline among subscribers and hands a late
    // subscriber the last PagedList.
    pagedCategories =
        new RxPagedListBuilder<>(dataSource, pagingConfig)
            .setBoundaryCallback(pager)
            .buildFlowable(BackpressureStrategy.LATEST)
            .replay(1)
            .autoConnect();
    pager.reset();
    addDisposable(trainingInteractor.observeConnectivity()
        .subscribeOn(io())
        .observeOn(mainThread())
        .subscribe(this::onConnectivityChanged));
  }

  // Any non-zero tick asks for the first page to be loaded again
  private void onRefreshTick(Long tick) {
    if (tick != 0)
      refreshInput.onNext(RefreshState.NeedRefresh.INSTANCE);
  }

  private void onConnectivityChanged(Integer networkType) {
    // Every value from observeConnectivity invalidates the data source, whatever network type it
    // carries.
    dataSource.invalidate();
  }

  private CategoryPage fallbackPage(Throwable e) {
    // The error itself is not read: the last emitted page is kept, or before any page exists an
    // empty page with count 0 and no more items.
    final CategoryPage page = pageState.getValue();
    return page == null ? new CategoryPage(new ArrayList<>(), 0, false) : page;
  }

  // More items than one page of 5 means the list can be continued
  private static CategoryPage toPage(TrainingsPageHolder holder) {
    // Worked example: a count of 6 gives hasMore true, a count of 5 gives false.
    return new CategoryPage((List) holder.getData(), holder.getCount(), holder.getCount() > 5);
  }

  private static ObservableSource createRefreshTimer(ReportRepository reportRepo,
      RefreshState.Refreshed state) {
    return reportRepo.observeUpdatesSince(System.currentTimeMillis())
        .onErrorReturnItem(0L);
  }

  private void onPageLoadFailed() {
    // Runs from doFinally after every load, whether it succeeded or fell back, pushing Refreshed
    // so the update watch restarts from now.
    refreshInput.onNext(RefreshState.Refreshed.INSTANCE);
  }

  void requestRefresh() {
    refreshInput.onNext(RefreshState.NeedRefresh.INSTANCE);
  }

  private Single<CategoryPage> loadPage(RefreshState.NeedRefresh it) {
    // Errors are turned into the fallback page, so this Single never fails and the auto-refresh
    // stream is not ended by a failed load.
    return trainingInteractor.getTrainings(0, 5)
        .subscribeOn(Schedulers.io())
        .map(TrainingCategoryViewModel::toPage)
        .onErrorReturn(this::fallbackPage)
        .doFinally(this::onPageLoadFailed);
  }

  private static void logRefreshSubscribed(Disposable d) {
    Timber.d("subscribeForAutoRefresh() subscribed");
  }

  private static void logRefreshTerminated() {
    Timber.d("subscribeForAutoRefresh() terminated");
  }

  void startAutoRefresh() {

    disposables2
        .add(needRefreshEvents.switchMapSingle(this::loadPage)
            .doOnSubscribe(TrainingCategoryViewModel::logRefreshSubscribed)
            .doAfterTerminate(TrainingCategoryViewModel::logRefreshTerminated)
            .subscribeOn(io())
            .observeOn(io())
            .subscribe(pageState::onNext));
  }

  void stopAutoRefresh() {

    // clear disposes the load subscription but keeps the container usable, so the next ON_START
    // can add a new one.
    disposables2.clear();
  }


  void openTrainingList() {
    dataRepository.openTrainingList();
  }

  void retry() {
    pager.reset();
    requestRefresh();
  }

  SingleLiveEvent<Object> getLoadState() {
    return pager.getLoadState();
  }

  void openCategory(TrainingCategory category) {
    dataRepository.openCategory(category);
  }

  void openItem(TrainingItem item) {
    dataRepository.openTraining(null, item);
  }

  public Observable<CategoryPage> getPageState() {
    return pageState.hide();
  }

  @Override
  public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
    // Other events are ignored. refreshState starts as NeedRefresh and keeps its value while
    // stopped, so each new subscription on ON_START loads at once if a refresh is pending.
    switch (event) {
      case ON_START:
        startAutoRefresh();
        break;
      case ON_STOP:
        stopAutoRefresh();
        break;
    }
  }

  @Override
  protected void onCleared() {
    pager.clear();
    super.onCleared();
  }

  /**
   * Immutable snapshot of the first page: its items, the total count from the holder, and whether
   * more than one page of 5 exists.
   */
  static class CategoryPage {

    private final List<TrainingItem> data;
    private final int count;
    private final boolean hasMore;

    public CategoryPage(List<TrainingItem> data, int count, boolean hasMore) {
      this.data = data;
      this.count = count;
      this.hasMore = hasMore;
    }

    public List<TrainingItem> getData() {
      return data;
    }

    public int getCount() {
      return count;
    }

    public boolean hasMore() {
      return hasMore;
    }
  }
}
