/*
 * Loads one training category as a paged list of training items and lets the screen share or
 * favourite those items. loadCategory must run first. It stores the category, builds the boundary
 * callback and the data source factory from the category's training ids and id, and publishes a
 * replayed Flowable of pages through categoryList. A change stream from the training interactor
 * invalidates the current factory so the pages reload. Share requests go through a dispatcher that
 * follows the screen's lifecycle, and the dispatcher's error and URL streams are exposed to the
 * view.
 */
package com.oblezo.delivery.screens.training.category;

import android.util.Pair;

import com.oblezo.delivery.common.android.SkillcupViewModel;
import com.oblezo.domain.entity.ShareContentRequest;
import com.oblezo.domain.entity.basic.IFavoritable;
import com.oblezo.domain.entity.basic.IShareable;
import com.oblezo.domain.entity.training.TrainingCategory;
import com.oblezo.domain.entity.training.TrainingItem;
import com.oblezo.domain.interactors.ShareRequestDispatcher;

import androidx.lifecycle.LifecycleOwner;
import androidx.paging.PagedList;
import androidx.paging.RxPagedListBuilder;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import navigation.NavTarget;

import interactors.FavoriteInteractor;
import interactors.ShareInteractor;
import interactors.TrainingInteractor;

import datasources.SingleTrainingFactory;

import errors.DeepError;

import categorypaging.CategoryCallback;

public final class SingleCategoryViewModel extends SkillcupViewModel {

    public static final Companion Companion = new Companion();

    /**
     * Paging settings shared by every instance; placeholders are off, so each page list holds only
     * loaded items.
     */
    private static final PagedList.Config pagingConfig = new PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .f(2)
        .c(20)
        .e(10)
        .build();

    public Flowable<PagedList<TrainingItem>> categoryList;
    private TrainingCategory category;
    private CategoryCallback categoryCallback;
    /**
     * Built in the constructor from the share interactor and the base class's disposable. It is
     * added as a lifecycle observer in onCreateLifecycle and removed in onDestroyLifecycle.
     */
    private final ShareRequestDispatcher shareDispatcher;

    private TrainingInteractor trainingInteractor;
    private ShareInteractor shareInteractor;
    private FavoriteInteractor favoriteInteract;

    private SingleTrainingFactory singleTrainingFactory;
    /**
     * Upstream connection of the current categoryList, kept so that a later loadCategory can
     * dispose the previous paging stream before building a new one.
     */
    private Disposable categoryListConnection;

    public SingleCategoryViewModel(TrainingInteractor trainingInteractor, ShareInteractor shareInteractor,
                                   FavoriteInteractor favoriteInteract) {
        super();
        this.trainingInteractor = trainingInteractor;
        this.shareInteractor = shareInteractor;
        this.favoriteInteract = favoriteInteract;
        shareDispatcher = new ShareRequestDispatcher(shareInteractor, disposable, 500L,
                Schedulers.io());
    }

    @Override
    protected void onCreateLifecycle(LifecycleOwner lifecycleOwner) {
        lifecycleOwner.getLifecycle().addObserver(shareDispatcher);
    }

    @Override
    protected void onDestroyLifecycle(LifecycleOwner lifecycleOwner) {
        lifecycleOwner.getLifecycle().removeObserver(shareDispatcher);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // categoryCallback is created in loadCategory, so this relies on loadCategory having run.
        categoryCallback.clear();
    }

    public void trackScreenEvent(String screen) {
        dataRepository.trackScreen(NavTarget.TRAINING, screen);
    }

    public void openTrainingItem(TrainingItem item) {
        // A null item is ignored; any other item is passed to the data repository with a null
        // first argument.
        if (item != null) dataRepository.navigateTo(null, item);
    }

    public void loadCategory(final TrainingCategory trainingCategory) {
        this.category = trainingCategory;
        trackEventWithParams("Loaded Screen",
            Pair.create("Loaded Screen - Title", "Training Category " + trainingCategory.getLabel()));
        categoryCallback = new CategoryCallback(trainingInteractor, pagingConfig,
                trainingCategory.getTrainingGuids(), trainingCategory.getId());
        singleTrainingFactory = new SingleTrainingFactory(trainingInteractor.
                getTrainingItems(trainingCategory.getTrainingGuids(), trainingCategory.getId()));
        // Stops the paging stream of a previously loaded category; on the first call nothing is
        // stored yet, so nothing is disposed.
        if (categoryListConnection != null) categoryListConnection.dispose();
        // replay(1) hands the latest PagedList to each new subscriber. autoConnect(1, …) connects
        // upstream only when the first subscriber arrives and passes back the connection, which is
        // stored for the next reload and registered through addDisposable.
        setCategoryList(new RxPagedListBuilder<>(singleTrainingFactory, pagingConfig)
                .setBoundaryCallback(categoryCallback)
                .buildFlowable(BackpressureStrategy.LATEST)
                .replay(1)
                .autoConnect(1, connection -> {
                    categoryListConnection = connection;
                    addDisposable(connection);
                }));
        // Each emission invalidates the factory held in the field at that moment, so the paged
        // list reloads from a fresh data source; the emitted Integer itself is ignored.
        Observable<Integer> invalidator = trainingInteractor.observeChanges();
        addDisposable(invalidator
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Integer>) cardStatsModel -> singleTrainingFactory.invalidate()));
    }

    public Observable<DeepError> getShareEvents() {
        return shareDispatcher.observeDeepLinkError();
    }

    public Observable<String> getShareStatus() {
        return shareDispatcher.observeDeepLinkUrl();
    }

    public void share(final String id, final IShareable.Type type, final String name) {
        shareDispatcher.submitShareRequest(new ShareContentRequest(id, type, name));
    }

    /**
     * Mirrors the item's current flag into the store: an item that reports favourite is added, and
     * any other is removed.
     */
    private Completable updateFavorite(IFavoritable favoritable) {
        if (favoritable.isFavorite()) {
            return favoriteInteract.add(favoritable);
        } else {
            return favoriteInteract.remove(favoritable);
        }
    }

    public void toggleFavorite(IFavoritable favoritable) {
        // Runs on the io scheduler. Completion is ignored and errors are only printed, so the
        // caller gets no result back.
        addDisposable(updateFavorite(favoritable)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(() -> { }, Throwable::printStackTrace));
    }

    public Observable<Boolean> getLoading() {
        // Reads the loading state from the callback that loadCategory builds, so it needs
        // loadCategory first; hide() stops callers from casting back to the source.
        return categoryCallback.getState().getLoading().hide();
    }

    public Flowable<PagedList<TrainingItem>> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(Flowable<PagedList<TrainingItem>> categoryList) {
        this.categoryList = categoryList;
    }

    public static final class Companion {

        private Companion() {
        }
    }

}
