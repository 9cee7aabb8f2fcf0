/*
 * Shows training categories as a paged list that the constructor builds once from the training
 * interactor. A boundary callback and a data source factory share a static paging config, and a
 * change stream from the interactor invalidates the factory so the pages reload. The loading state
 * and refresh are forwarded to the callback.
 */
package com.oblezo.delivery.screens.training.shortcategories;

import com.oblezo.delivery.common.android.SkillcupViewModel;
import com.oblezo.domain.entity.training.TrainingCategory;

import androidx.paging.PagedList;
import androidx.paging.RxPagedListBuilder;

import livedata.SingleLiveEvent;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import interactors.TrainingInteractor;

import shortcategorypaging.ShortCategoryCallback;

import datasources.CategoryFactory;

public final class ShortCategoriesViewModel extends SkillcupViewModel {

    public static final Companion Companion = new Companion();

    private static final PagedList.Config pagingConfig = new PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .f(5)
        .c(30)
        .e(15)
        .build();

    private final Flowable<PagedList<TrainingCategory>> categoryList;
    private final ShortCategoryCallback categoryCallback;
    private final CategoryFactory categoryFactory;

    public ShortCategoriesViewModel(TrainingInteractor trainingInteractor) {
        // limit 0, position -1
        categoryFactory = new CategoryFactory(trainingInteractor.getTrainingCategories(0, -1));
        categoryCallback = new ShortCategoryCallback(trainingInteractor, pagingConfig);
        // replay(1) gives late subscribers the last page list, and autoConnect() starts the
        // upstream on the first subscription.
        categoryList = new RxPagedListBuilder<>(categoryFactory, pagingConfig)
                .setBoundaryCallback(categoryCallback)
                .buildFlowable(BackpressureStrategy.LATEST)
                .replay(1)
                .autoConnect();
        // Any emission, whatever its value, invalidates the factory on the main thread.
        final Observable<Integer> invalidator = trainingInteractor.observeChanges();
        addDisposable(invalidator
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Integer>) cardStatsModel -> categoryFactory.invalidate()));
    }

    public Flowable<PagedList<TrainingCategory>> getCategoryList() {
        return categoryList;
    }

    public SingleLiveEvent<Object> getLoadingState() {
        return categoryCallback.getLoadingState();
    }

    public void refresh() {
        categoryCallback.refresh();
    }

    @Override
    protected void onCleared() {
        // The callback is cleared before the base class clears its own state.
        categoryCallback.clear();
        super.onCleared();
    }

    public static final class Companion {

        private Companion() {
        }
    }
}
