/*
 * Backs a list of unfinished trainings: a pager supplies the paged list, and its refresh and
 * append states merge into one debounced loading flag. A refreshState subject starting at
 * Refreshed drives auto refresh: each Refreshed opens a stream of report updates since that
 * moment, and any tick other than 0 pushes NeedRefresh, which callers see through
 * needRefreshStates. retry asks the pager to retry and pushes Refreshed, which restarts the watch.
 */
package com.oblezo.delivery.screens.training;

import com.oblezo.delivery.common.android.SkillcupViewModel;
import com.oblezo.domain.entity.training.TrainingItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import interactors.TrainingInteractor;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import pagination.ItemPager;

import androidx.paging.PagedList;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import app.reports.ReportRepository;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.subjects.BehaviorSubject;

public final class TrainingUnfinishedViewModel
    extends SkillcupViewModel {

  public static final Companion Companion = new Companion(null);

  private final TrainingInteractor trainingInteractor;
  private final ReportRepository reportRepo;
  private final ItemPager<TrainingItem> pager;
  private Flowable<PagedList<TrainingItem>> pagedItems;
  private final Flowable<Boolean> loading;
  private final BehaviorSubject<RefreshState> refreshState;
  private final Observable<Long> errorTimeout;
  private final Observable<RefreshState> needRefreshStates;

  public final Observable<RefreshState> getNeedRefreshStates() {
    return this.needRefreshStates;
  }

  public final Flowable<PagedList<TrainingItem>> getPagedItems() {
    return this.pagedItems;
  }

  public final Flowable<Boolean> getLoading() {
    return this.loading;
  }

  public final void openItem(TrainingItem trainingItem) {
    Intrinsics.checkNotNullParameter(trainingItem, "trainingItem");

    dataRepository.openTraining(trainingItem.getTaskId(), trainingItem);
  }

  public final void retry() {
    // The pager's retry runs first, then Refreshed is pushed, which restarts the report update
    // watch from the current time.
    pager.getRetry().invoke();
    this.refreshState.onNext(RefreshState.Refreshed.INSTANCE);
  }

  public TrainingUnfinishedViewModel(TrainingInteractor trainingInteractor,
      ReportRepository reportRepo) {

    Intrinsics.checkNotNullParameter(trainingInteractor, "trainingInteractor");
    Intrinsics.checkNotNullParameter(reportRepo, "reportRepo");
    this.trainingInteractor = trainingInteractor;
    this.reportRepo = reportRepo;
    this.pager = trainingInteractor.getUnfinishedPager(10);
    this.pagedItems = this.pager.getPagedList();
    // combineLatest emits only after both pager states have emitted once; distinctUntilChanged
    // drops repeats, and the 100 ms debounce passes a value only when no other follows within 100
    // ms, so short flips are not shown.
    Flowable loadingFlow = Flowable.combineLatest(this.pager.getRefreshState(), this.pager.getLoadState(),
        (refreshState, loadState) -> {
          return (Boolean) Boolean.valueOf(combineLoading(RefreshOrLoadPredicate.INSTANCE, refreshState, loadState));
        })
        .distinctUntilChanged().debounce(100L, TimeUnit.MILLISECONDS);
    Intrinsics.checkNotNullExpressionValue(loadingFlow, "combineLatest(\n        " +
        "l\u20260, TimeUnit.MILLISECONDS)");

    this.loading = loadingFlow;
    // Starting at Refreshed makes the update watch begin as soon as the subscription at the end of
    // the constructor is made.
    BehaviorSubject refreshState = BehaviorSubject.createDefault(RefreshState.Refreshed.INSTANCE);
    Intrinsics.checkNotNullExpressionValue(refreshState, "createDefault(RefreshState.Refreshed)");

    this.refreshState = refreshState;

    final Observable refreshedStates = refreshState.filter(state -> isRefreshed(RefreshedPredicate.INSTANCE, state));

    // Maps a Refreshed state to the report updates since now, 0 on error
    final class RefreshStateMapper extends Lambda<ObservableSource<? extends Long>>
        implements Function1<RefreshState, ObservableSource<? extends Long>> {
      RefreshStateMapper() {
        super(1);
      }

      @Override
      public final ObservableSource<? extends Long> invoke(RefreshState it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return TrainingUnfinishedViewModel.this.reportRepo.observeUpdatesSince(System.currentTimeMillis())
            .onErrorReturnItem(0L);
      }
    }
    RefreshStateMapper refreshStateMapper = new RefreshStateMapper();
    // switchMap disposes the previous update stream on each new Refreshed, so only updates since
    // the latest one produce ticks.
    final Observable errorTimeouts = refreshedStates.switchMap(state -> toRefreshTimer(refreshStateMapper, state));
    Intrinsics.checkNotNullExpressionValue(errorTimeouts, "refreshState.filter { it\u2026tem(ERROR_TIME)\n        }");
    this.errorTimeout = errorTimeouts;
    final Function1 needRefreshPredicate = NeedRefreshPredicate.INSTANCE;
    // Repeated NeedRefresh values are not collapsed, so every qualifying tick reaches subscribers;
    // a late subscriber gets the current state at once only when it is NeedRefresh.
    final Observable needRefresh = refreshState.filter(state -> isNeedRefresh(needRefreshPredicate, state));
    Intrinsics.checkNotNullExpressionValue(needRefresh, "refreshState.filter { it\u2026efreshState.NeedRefresh }");
    this.needRefreshStates = needRefresh;
    // Both subscription and delivery use the io scheduler, so the handler pushes into refreshState
    // from a background thread.
    final Observable observedErrorTimeouts =
        errorTimeout.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());

    // Asks for a refresh on every tick other than 0
    final class RefreshErrorHandler extends Lambda implements Function1 {
      RefreshErrorHandler() {
        super(1);
      }

      public final void handle(Long tick) {
        // A null tick is treated like a non-zero one; 0 is what onErrorReturnItem emits, so
        // repository errors never ask for a refresh.
        if (tick == null || tick.longValue() != 0L) {
          TrainingUnfinishedViewModel.this.refreshState.onNext(RefreshState.NeedRefresh.INSTANCE);
        }
      }

      @Override
      public Object invoke(Object value) {
        handle((Long) value);
        return Unit.INSTANCE;
      }
    }
    RefreshErrorHandler refreshErrorHandler = new RefreshErrorHandler();
    // Subscribed once here and handed to addDisposable; nothing in this class stops it on
    // lifecycle events.
    addDisposable(observedErrorTimeouts.subscribe(value -> invokeFunction(refreshErrorHandler, value)));
  }

  /**
   * These static helpers call a function object and cast its result; each rejects a null function
   * through checkNotNullParameter before calling it.
   */
  private static final boolean isNeedRefresh(Function1 function1, Object p1) {
    Intrinsics.checkNotNullParameter(function1, "$tmp0");
    return (Boolean) function1.invoke(p1);
  }

  private static final Boolean combineLoading(Function2 function2, Object p1, Object p2) {
    Intrinsics.checkNotNullParameter(function2, "$tmp0");
    return (Boolean) function2.invoke(p1, p2);
  }

  private static final boolean isRefreshed(Function1 function1, Object p1) {
    Intrinsics.checkNotNullParameter(function1, "$tmp0");
    return (Boolean) function1.invoke(p1);
  }

  private static final ObservableSource toRefreshTimer(Function1 function1, Object p1) {
    Intrinsics.checkNotNullParameter(function1, "$tmp0");
    return (ObservableSource) function1.invoke(p1);
  }


  private static final void invokeFunction(Function1 function, Object p1) {
    Intrinsics.checkNotNullParameter(function, "$tmp0");
    function.invoke(p1);
  }


  /**
   * Declares no members; only the shared Companion instance above exists.
   */
  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
