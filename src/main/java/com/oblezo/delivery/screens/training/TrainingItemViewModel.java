/*
 * Keeps the state of one opened training so that, when the view model is cleared, one "Close
 * Training" event reports the category name, the item guid, the initial and final result, and the
 * seconds spent. It also attaches an optional share dispatcher to the owner's lifecycle on create
 * and detaches it again on destroy, keeping both steps symmetric.
 */
package com.oblezo.delivery.screens.training;

import analytics.EventTracker;

import android.util.Pair;

import androidx.lifecycle.LifecycleOwner;

import com.oblezo.delivery.common.android.SkillcupViewModel;
import com.oblezo.domain.entity.training.TrainingItem;
import com.oblezo.domain.interactors.ShareRequestDispatcher;

import interactors.FavoriteInteractor;
import interactors.ShareInteractor;
import interactors.TrainingInteractor;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class TrainingItemViewModel extends SkillcupViewModel {

  private final EventTracker eventTracker;
  private final AtomicBoolean completed;
  private final AtomicInteger counter;
  private final FavoriteInteractor repository;
  private final TrainingInteractor trainingInteractor;
  private final ShareInteractor reporter;
  private ShareRequestDispatcher shareRequestDispatcher;

  private TrainingItem trainingItem;
  private long startTime;
  private int initialResult = 0;
  private int result = 0;
  private boolean active = true;
  private String categoryName = "";

  public TrainingItemViewModel(
      EventTracker eventTracker,
      FavoriteInteractor repository,
      TrainingInteractor trainingInteractor,
      ShareInteractor reporter) {

    completed = new AtomicBoolean(false);
    counter = new AtomicInteger(0);

    this.eventTracker = eventTracker;
    this.repository = repository;
    this.trainingInteractor = trainingInteractor;
    this.reporter = reporter;
  }

  @Override
  protected void onCleared() {
    // No close event is sent when no training item was set.
    if (trainingItem != null) {
      final long finishTime = System.currentTimeMillis();
      // Whole seconds, truncated: a span of 90500 ms is reported as "90".
      final String time = String.valueOf(TimeUnit.MILLISECONDS
          .toSeconds(finishTime - startTime));
      // An item already at 100 when opened reports 100 whatever result holds now, e.g. initial 100
      // and result 40 reports 100; otherwise the current result is reported.
      final int resultFinished = initialResult == 100 ? initialResult : result;
      trackEventWithParams("Close Training",
          Pair.create("Close Training - Category", categoryName),
          Pair.create("Close Training - Name", trainingItem.getGuid()),
          Pair.create("Close Training - Initial result", String.valueOf(initialResult)),
          Pair.create("Close Training - Result", String.valueOf(resultFinished)),
          Pair.create("Close Training - Time", time));
    }
    super.onCleared();
  }

  @Override
  protected void onCreateLifecycle(LifecycleOwner owner) {
    super.onCreateLifecycle(owner);
    // The dispatcher is optional; when it is null no observer is added here, and
    // onDestroyLifecycle skips removal the same way.
    if (shareRequestDispatcher != null) {
      owner.getLifecycle().addObserver(shareRequestDispatcher);
    }
  }

  @Override
  protected void onDestroyLifecycle(LifecycleOwner owner) {
    super.onDestroyLifecycle(owner);
    if (shareRequestDispatcher != null) {
      owner.getLifecycle().removeObserver(shareRequestDispatcher);
    }
  }
}
