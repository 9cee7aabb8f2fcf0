/*
 * Backs the notifications screen with a shared paged list of notifications, and a Pager drives the
 * boundary loads for that list. Items reported as shown are collected into batches of guids, and a
 * clicked notification is validated and then marked clicked. Streams for the screen are exposed
 * read-only through hide(), and each kind of click error is routed to errorSubject, to
 * contentUnpublished or to mapError. The constructor wires the shown-item pipeline and starts the
 * first paging attempt. onCleared closes the pager before the base cleanup.
 */
package com.oblezo.delivery.screens.notifications;

import com.oblezo.delivery.common.android.SkillcupViewModel;
import com.oblezo.domain.entity.Notification;

import d1.PagedList;
import d1.RxPagedListBuilder;

import eo.DefaultConstructorMarker;

import j6.SingleLiveEvent;

import java.util.List;
import java.util.concurrent.TimeUnit;

import lm.BackpressureStrategy;
import lm.Completable;
import lm.Flowable;
import lm.Observable;
import lm.Single;

import mn.Schedulers;

import n7.DataScope;

import nn.PublishSubject;

import om.AndroidSchedulers;

import r4.Pager;

import s9.ConnectivityException;
import s9.InvalidNotificationException;
import s9.ServerException;
import s9.TimeoutException;

import u9.NotificationsInteractor;

public final class NotificationsViewModel extends SkillcupViewModel {
    public static final Companion Companion = new Companion(null);

    /**
     * Pages hold 15 items, with a prefetch distance of 15 and no placeholders. The same config is
     * passed to both the Pager and the paged list builder.
     */
    private static final PagedList.Config PAGED_LIST_CONFIG = new PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(15)
            .setPrefetchDistance(15)
            .build();

    private final NotificationsInteractor interactor;

    /**
     * Emits the type of a clicked notification that failed validation.
     */
    private final PublishSubject<Notification.Type> contentUnpublished = PublishSubject.create();
    /**
     * Posted true for connectivity or timeout failures on click and false for server failures.
     */
    private final SingleLiveEvent<Boolean> errorSubject = new SingleLiveEvent<>();
    /**
     * Handed to the Pager; observeItemsAtTop exposes it read-only.
     */
    private final PublishSubject<Object> itemsAtTopLoaded = PublishSubject.create();
    private final Pager pager;

    private final PublishSubject<Notification> itemSubject = PublishSubject.create();
    private final Flowable<PagedList<Notification>> pagedListFlowable;

    public NotificationsViewModel(final NotificationsInteractor interactor) {
        this.interactor = interactor;

        // The Pager is built before the list so it can be set as the boundary callback on the
        // builder below.
        this.pager = new Pager(interactor, PAGED_LIST_CONFIG, itemsAtTopLoaded);
        // replay(1).autoConnect() shares one upstream: it connects when the first subscriber
        // arrives and hands the latest PagedList to later subscribers.
        pagedListFlowable = new RxPagedListBuilder<>(interactor.subscribeForNotifications(), PAGED_LIST_CONFIG)
                .setBoundaryCallback(pager)
                .buildFlowable(BackpressureStrategy.LATEST).replay(1).autoConnect();

        setupPipeline();
        // Starts paging at construction through the pager's retry path, so the first load needs no
        // call from the view.
        retryPaging();
    }

    public Observable<Notification.Type> observeContentUnpublished() {
        return contentUnpublished.hide();
    }

    public SingleLiveEvent<Boolean> getErrorState() {
        return errorSubject;
    }

    public Observable<Object> observeItemsAtTop() {
        return itemsAtTopLoaded.hide();
    }

    public SingleLiveEvent<Object> getPagingState() {
        return pager.getState();
    }

    /**
     * Both the fetch result and any fetch error are discarded, so a failed refresh gives the view
     * no signal.
     */
    public void refreshNotifications() {
        addDisposable(interactor.fetchNotifications()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .toObservable()
                .subscribe(it -> { }, it -> { }));
    }

    public void retryPaging() {
        pager.retry();
    }

    /**
     * validateItem runs inside fromCallable on the io scheduler, so its markShown call and any
     * InvalidNotificationException happen there. Only a valid item reaches markClicked with
     * DataScope.EVENTS, and the callbacks arrive on the main thread.
     */
    public void onItemClicked(final Notification item) {
        Completable clickCompletable = Single.fromCallable(() -> validateItem(item))
                .flatMapCompletable(it -> interactor.markClicked(it, DataScope.EVENTS))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        addDisposable(clickCompletable.subscribe(NotificationsViewModel::noOp, it -> {

            // Connectivity or timeout errors post true, server errors post false, and an invalid
            // notification emits its type. Any other error goes to mapError.
            if (it instanceof ConnectivityException || it instanceof TimeoutException) {
                errorSubject.postValue(true);
            } else if (it instanceof ServerException) {
                errorSubject.postValue(false);
            } else if (it instanceof InvalidNotificationException) {
                contentUnpublished.onNext(item.getType());
            } else {
                mapError(it);
            }

        }));
    }

    @Override
    protected void onCleared() {
        // The pager is closed before the base class cleanup.
        pager.close();
        super.onCleared();
    }

    public Flowable<PagedList<Notification>> getPagedList() {
        return pagedListFlowable;
    }

    public void markShown(final Notification item) {
        // Only enqueues the item; its guid is reported later as part of a batch.
        itemSubject.onNext(item);
    }

    /**
     * A batch closes after 500 ms or once five guids are collected, whichever comes first. A timed
     * window with no items yields an empty list, which the filter drops. For example, three shows
     * within 500 ms give one list of three, and a quiet window gives no report.
     */
    private void setupPipeline() {
        // Shown items are batched and their guids reported together
        Observable<List<String>> markShownGuidsObservable = itemSubject
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(NotificationGuidMapper.INSTANCE::invoke)
                .buffer(500, TimeUnit.MILLISECONDS, 5)
                .filter(NonEmptyGuidListChecker.INSTANCE::invoke);

        // Each batch goes to markGuidsShown, and reporting errors reach an empty handler without
        // reaching the view.
        addDisposable(markShownGuidsObservable.flatMapCompletable(it -> interactor.markGuidsShown(it))
                .subscribe(NotificationsViewModel::noOp, it -> { }));
    }

    // Marks the item as shown and throws if the notification can no longer be opened
    private Notification validateItem(final Notification item) throws InvalidNotificationException {
        // Stays false for any type not listed in the switch, so such notifications count as
        // invalid.
        boolean isValid = false;


        boolean hasTaskId = item.getTaskId() != null;

        // Unshown items are marked before the validity check, so an item that then throws is still
        // reported as shown.
        if (!item.isShown()) markShown(item);

        // Assignment types need the user to be the assignee, feed types need a published entity,
        // expiry and duel-game types need only a task id, and the last group is always valid.
        // Every group except the last also needs a task id. For example, a TYPE_NEW_FEED_CARD that
        // has a task id but isPublished false throws.
        switch (item.getType()) {
            case TYPE_NEW_CARD_TASK:
            case TYPE_NEW_TRAINING_TASK:
            case TYPE_CHANGE_TIME_FROM_INDEFINITELY_TO_TIME_TRAINING:
            case TYPE_CHANGE_TIME_FROM_INDEFINITELY_TO_TIME_TASK:
            case TYPE_CHANGE_TIME_TASK:
            case TYPE_CHANGE_FIRST_TIME_TASK:
            case TYPE_USER_OFFLINE_TYPE_1:
            case TYPE_NEW_DUEL_TASK:
                isValid = item.isAssignee() && hasTaskId;
                break;

            case TYPE_NEW_FEED_CARD:
            case TYPE_CHANGE_FEED_CARD:
            case TYPE_NEW_TRAINING_AVAILABLE:
            case TYPE_NEW_FEED_TRAINING:
            case TYPE_CHANGE_TIME_TRAINING:
            case TYPE_CHANGE_FEED_TRAINING:
            case TYPE_CHANGE_FIRST_TIME_TRAINING:
            case TYPE_NEW_FEED_DUEL:
            case TYPE_CHANGE_FEED_DUEL:
            case TYPE_NEW_FEED_TRAJECTORY:
            case TYPE_CHANGE_FEED_TRAJECTORY:
                isValid = item.isPublished() && hasTaskId;
                break;

            case TYPE_EXPIRED_TRAINING:
            case TYPE_EXPIRED_TASK:
            case TYPE_NEW_DUEL_GAME:
            case TYPE_NEW_DUEL_GAME_REMINDER_2H:
            case TYPE_NEW_DUEL_GAME_REMINDER_23H:
            case TYPE_NEW_DUEL_GAME_REMINDER_23H_40M:
                isValid = hasTaskId;
                break;
            case NEW_TASK_ASSIGNMENT_CHANGE_TIME:
            case TYPE_USER_OFFLINE_TYPE_2:
            case TYPE_CUSTOM:
            case TYPE_NEW_DUEL_AVAILABLE:
            case TYPE_DUEL_GAME_RESULT:
            case TYPE_DUEL_GAME_RESULT_DRAW:
            case TYPE_DUEL_GAME_RESULT_WINNER:
            case TYPE_DUEL_GAME_RESULT_LOSER:
            case TYPE_ALREADY_EXPIRED_ENTITY:
                isValid = true;
                break;
        }

        // The error handler in onItemClicked turns this exception into a contentUnpublished event
        // carrying the item's type.
        if (!isValid) throw new InvalidNotificationException();

        return item;
    }

    /**
     * Empty success callback for the Completable subscriptions.
     */
    private static final void noOp() {
    }

    /**
     * Has no members. The marker constructor only delegates to the private one, which lets the
     * static Companion field be created.
     */
    public static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
