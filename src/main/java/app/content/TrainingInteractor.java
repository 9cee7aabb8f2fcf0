/*
 * Fetches training categories, trainings, their progress and training cards through the training
 * repository, writes them into the local category and training caches, and exposes paged and
 * observable views of the cached data. Training syncs build on loadTrainings and loadProgress,
 * which request guids in batches of twenty and are zipped into one TrainingProgressItem. Loading a
 * training's cards first reports exam attempts and saves comment statistics via
 * CardCommentRepository before reading the cards back, and a category sync that clears old data
 * also clears that repository's cache. Trainings and cards handed out carry the stored profile's
 * first name.
 */
package app.content;

import androidx.paging.DataSource;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import app.training.data2.TrainingCategoryRepository;
import com.oblezo.delivery.common.android.ThreadAssertions;
import com.oblezo.domain.entity.Profile;
import com.oblezo.domain.entity.basic.UserExamAttemptCount;
import com.oblezo.domain.entity.cards.BasicCard;
import com.oblezo.domain.entity.progress.TrainingProgress;
import com.oblezo.domain.entity.progress.TrainingProgressItem;
import com.oblezo.domain.entity.training.ValviNixItem;
import com.oblezo.domain.entity.training.TrainingCategory;
import com.oblezo.domain.entity.training.TrainingItem;
import com.oblezo.domain.entity.training.TrainingsCategoriesItems;
import com.oblezo.domain.entity.training.TrainingsPageHolder;

import html.text.Listing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.training.paging.TrainingPageDataSourceFactory;
import app.training.paging.TrainingPositionalDataSource;
import app.personalize.CardUsernameFiller;
import app.prefs.KeyValueStore;
import app.reports.ReportRepository;
import app.training3.TrainingRepository;
import app.training.data.TrainingCategoryPageKeyObject;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import androidx.paging.PagedList;
import androidx.paging.RxPagedListBuilder;

public class TrainingInteractor {
    private final ExamAttemptApi examAttemptApi;
    private final TrainingCategoryRepository categoryApi;
    private final TrainingRepository trainingApi;
    private final ReportRepository progressApi;
    private final KeyValueStore preferences;
    private final CardCommentRepository commentRepository;

    public TrainingInteractor(TrainingRepository trainingApi, TrainingCategoryRepository categoryApi, ReportRepository progressApi, KeyValueStore preferences, ExamAttemptApi examAttemptApi, CardCommentRepository commentRepository) {
        this.trainingApi = trainingApi;
        this.categoryApi = categoryApi;
        this.progressApi = progressApi;
        this.preferences = preferences;
        this.examAttemptApi = examAttemptApi;
        this.commentRepository = commentRepository;
    }

    /**
     * Merges the first five training guids of each category into one list; removeAll before addAll
     * leaves a guid repeated across categories once, at its latest position. Example: [a, b, c]
     * then [a] gives [b, c] after removal and [b, c, a] after adding.
     */
    private List<String> collectGuids(List<? extends TrainingCategory> data) {
        List<String> tmp = new ArrayList<>();
        for (TrainingCategory category : data) {
            List<String> guids = firstGuids(category);
            tmp.removeAll(guids);
            tmp.addAll(guids);
        }
        return tmp;
    }

    private List<String> firstGuids(TrainingCategory category) {
        // Returns a subList view of at most five guids, so seven guids give the first five and
        // three give all three; the caller only reads it.
        if (category.getTrainingGuids().size() >= 5) {
            return category.getTrainingGuids().subList(0, 5);
        }
        return category.getTrainingGuids();
    }

    public Completable syncCategories(int offset, int count) {
        return syncCategoriesPage(offset, count, false);
    }

    public Completable refreshCategories(int offset, int count) {
        return syncCategoriesPage(offset, count, true);
    }

    /**
     * Fetches a page of categories, loads trainings and progress for their leading guids, and
     * hands both to saveTrainingCategoriesResponse, with clear deciding whether old data may be
     * replaced. A failure in either fetch fails the Completable before anything is saved.
     */
    private Completable syncCategoriesPage(int offset, int count, boolean clear) {
        return trainingApi
                .fetchTrainingCategories(offset, count)
                .flatMap(data -> {
                    List<String> guids = collectGuids(data.getData());
                    return Single.zip(Single.just(data), loadProgressItems(guids), TrainingsCategoriesItems::new);
                })
                .flatMapCompletable(items -> categoryApi.saveTrainingCategoriesResponse(items, clear, cleared -> {
                    // Page keys and the comment cache are dropped only when the save reports
                    // cleared; trainings are then inserted with the response's offset and count
                    // plus the requested offset, and cached with their progress.
                    if (cleared) {
                        categoryApi.truncatePageKeys();
                        commentRepository.clearCache();
                    }
                    categoryApi.insertTrainings(items.getCategories().getData(), items.getCategories().getOffset(), offset, items.getCategories().getCount());
                    trainingApi.cacheTrainingData(items.getTrainings().getTrainings(), items.getTrainings().getProgress());
                    return kotlin.Unit.INSTANCE;
                }));
    }

    public Single<List<TrainingCategory>> fetchCategories(List<String> guids) {
        return categoryApi.serializeSortedCategories(guids);
    }

    /**
     * Builds a shared paged stream of trainings plus load states and refresh and retry actions.
     * For pageSize 10 the config prefetches 20 ahead, loads 30 first and keeps at most 50 items
     * without placeholders; 5 × pageSize equals pageSize + 2 × prefetch distance, the smallest
     * maximum the paging library accepts.
     */
    public Listing<TrainingItem> trainingPages(int pageSize) {
        TrainingPageDataSourceFactory dataSourceFactory = new TrainingPageDataSourceFactory(this);
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(pageSize)
                .setPrefetchDistance(pageSize * 2)
                .setEnablePlaceholders(false)
                .setInitialLoadSizeHint(pageSize * 3)
                .setMaxSize(pageSize * 5)
                .build();
        RxPagedListBuilder pagedListBuilder = new RxPagedListBuilder<>(dataSourceFactory, config);
        BackpressureStrategy strategy = BackpressureStrategy.LATEST;
        // replay(1).autoConnect() subscribes upstream once, on the first subscriber, and gives
        // later subscribers the latest PagedList instead of building a new one.
        Flowable pagedLists = pagedListBuilder.buildFlowable(strategy).replay(1).autoConnect();
        // Load states switchMap to the newest data source, so they follow whichever source is
        // current after a refresh. Refresh invalidates the factory, retry acts on the latest
        // source only if one exists, and the last action does nothing.
        return new Listing<>(pagedLists,
                dataSourceFactory.getSources().switchMap(TrainingPositionalDataSource::getInitialLoadState).toFlowable(strategy),
                dataSourceFactory.getSources().switchMap(TrainingPositionalDataSource::getAfterLoadState).toFlowable(strategy),
                () -> {
                    dataSourceFactory.invalidate();
                    return kotlin.Unit.INSTANCE;
                },
                () -> {
                    TrainingPositionalDataSource source = dataSourceFactory.getLatestSource();
                    if (source != null) {
                        source.retry();
                    }
                    return kotlin.Unit.INSTANCE;
                },
                () -> kotlin.Unit.INSTANCE);
    }

    public Completable syncCategory(TrainingCategory datum) {
        return categoryApi.saveCategories(Collections.singletonList(datum));
    }

    public Maybe<TrainingCategoryPageKeyObject> observeCategory(String guid) {
        return categoryApi.getPageKey(guid);
    }

    /**
     * Each page from the indexed query gets the stored profile's first name filled in; with no
     * profile stored the name passed is null. The profile is read again for every page.
     */
    public DataSource.Factory<Integer, TrainingItem> trainingPager(List<String> trainingIds, String guid) {
        return trainingApi
                .fetchIndexedTrainingItem(trainingIds, guid)
                .mapByPage(trainings -> {
                    Profile profile = preferences.getObject("com.oblezo.key_user_profile", Profile.class);
                    CardUsernameFiller.applyToTrainings(trainings, profile != null ? profile.getFirstName() : null);
                    return trainings;
                });
    }

    public Flowable<Integer> countTrainings(String categoryId, String status, List<String> trainingCategories) {
        return trainingApi.countCompletedItems(categoryId, status, trainingCategories);
    }

    public DataSource.Factory<Integer, TrainingCategory> categoryPager(int pageSize, int afterDistance) {
        return categoryApi.loadPagedCategories(pageSize, afterDistance)
                .map(value -> {
                    if (value.getTrainings() != null) {
                        Profile profile = preferences.getObject("com.oblezo.key_user_profile", Profile.class);
                        CardUsernameFiller.applyToTrainings(value.getTrainings(), profile != null ? profile.getFirstName() : null);
                    }
                    return value;
                });
    }

    /**
     * Fetches the cards, reports exam attempts and saves comment statistics for them on the io
     * scheduler, and only after all that completes reads the cached cards and fills in the profile
     * name. A failure in any of the first steps ends the stream with an error before any cards are
     * emitted.
     */
    public Flowable<List<ValviNixItem>> loadTrainingCards(TrainingItem trainingItem) {
        return trainingApi.fetchTrainingCards(trainingItem)
                .flatMapCompletable(cards -> {
                    return reportExamAttempts(trainingItem, cards)
                            .andThen(commentRepository.loadTrainingCommentsAndSave(cards))
                            .subscribeOn(Schedulers.io());
                })
                .andThen(trainingApi
                        .getTrainingCards(trainingItem)
                        .map(arrayList -> {
                            Profile profile = preferences.getObject("com.oblezo.key_user_profile", Profile.class);
                            CardUsernameFiller.applyToTrainingCards(arrayList, profile != null ? profile.getFirstName() : null);
                            return arrayList;
                        })
                );
    }

    /**
     * Only cards implementing UserExamAttemptCount are reported; with none, no request is made.
     * Task and trajectory filters are single-item lists, or null when the training lacks that id,
     * while the training list always holds the training's guid; the progress timestamp is passed
     * along.
     */
    private Completable reportExamAttempts(TrainingItem trainingItem, List<ValviNixItem> cards) {
        List<String> cardGuids = new ArrayList<>();
        for (ValviNixItem cardItem : cards) {
            BasicCard card = cardItem.getCard();
            if (card instanceof UserExamAttemptCount) {
                cardGuids.add(card.getGuid());
            }
        }
        if (cardGuids.isEmpty()) return Completable.complete();
        String task = trainingItem.getTaskId();
        List<String> tasks = task != null ? new ArrayList<>() : null;
        if (tasks != null) tasks.add(task);
        String trajectoryId = trainingItem.getTrajectoryId();
        List<String> trajectories = trajectoryId != null ? new ArrayList<>() : null;
        if (trajectories != null) trajectories.add(trajectoryId);
        List<String> trainings = new ArrayList<>();
        trainings.add(trainingItem.getGuid());
        return examAttemptApi.syncReports(cardGuids, null, trainings, tasks, trajectories, trainingItem.getProgressTimestamp());
    }

    public TrainingItem getTraining(String trainingGuid) {
        // findTrainingItem is called synchronously here, so the method first asserts that it is
        // not on the main thread.
        ThreadAssertions.assertNotMainThread();
        TrainingItem item = trainingApi.findTrainingItem(trainingGuid);
        Profile profile = preferences.getObject("com.oblezo.key_user_profile", Profile.class);
        CardUsernameFiller.applyToTraining(item, profile != null ? profile.getFirstName() : null);
        return item;
    }

    public Completable saveProgress(TrainingProgress progress) {
        ArrayList<TrainingProgress> list = new ArrayList<>();
        list.add(progress);
        return trainingApi.saveTrainingProgress(list);
    }

    /**
     * Resolves the given ids to training ids through fetchTrainingIds, then loads and saves those
     * trainings with progress.
     */
    public Completable syncIds(List<String> ids) {
        return resolveIds(ids).flatMapCompletable(this::syncTrainings);
    }

    private Single<List<String>> resolveIds(List<String> ids) {
        return trainingApi.fetchTrainingIds(ids);
    }

    public Completable syncTraining(String trainingGuid) {
        return loadProgressItems(Collections.singletonList(trainingGuid)).flatMapCompletable(trainingApi::saveProgressItem);
    }

    public Completable syncTrainings(List<String> trainingGuids) {
        return loadProgressItems(trainingGuids).flatMapCompletable(trainingApi::saveProgressItem);
    }

    public Completable syncItems(List<String> guids, List<String> taskGuids) {
        return loadItems(guids, taskGuids).flatMapCompletable(trainingApi::saveProgressItem);
    }

    /**
     * Trainings and progress are fetched for the same guids and zipped, so both must succeed;
     * progress here is not filtered by task, unlike loadItems.
     */
    public Single<TrainingProgressItem> loadProgressItems(List<String> guids) {
        return Single.zip(loadTrainings(guids), loadProgress(guids, null), TrainingProgressItem::new);
    }

    public Single<TrainingProgressItem> loadItems(List<String> guids, List<String> taskGuids) {
        return Single.zip(loadTrainings(guids), loadProgress(guids, taskGuids), TrainingProgressItem::new);
    }

    /**
     * Requests trainings twenty guids at a time, one batch after another, keeping batch order: 45
     * guids make requests of 20, 20 and 5. An empty guid list emits an empty list without a
     * request.
     */
    private Single<List<TrainingItem>> loadTrainings(List<String> guids) {
        return Observable.fromIterable(guids)
                .buffer(20)
                .concatMapSingle(trainingApi::fetchTrainingItemsByIds)
                .concatMap(Observable::fromIterable)
                .toList();
    }

    /**
     * Same batching as loadTrainings; taskGuids, possibly null, goes with every batch.
     */
    private Single<List<TrainingProgress>> loadProgress(List<String> guids, List<String> taskGuids) {
        return Observable.fromIterable(guids)
                .buffer(20)
                .concatMapSingle(ids -> trainingApi.fetchTrainingProgress(taskGuids, ids))
                .concatMap(Observable::fromIterable)
                .toList();
    }

    public Observable<TrainingItem> observeTraining(String guid) {
        return trainingApi.getTrainingItem(guid).toObservable();
    }

    public Observable<Integer> countProgress(String taskGuid, TrainingItem trainingItem) {
        return trainingApi.countTrainingItems(taskGuid, trainingItem.getGuid()).toObservable();
    }

    /**
     * Fetches a page of training ids, loads their trainings and progress, and merges that progress
     * with rows from fetchProgressByItemIds, keeping the larger value for each training. Trainings
     * without any entry get 0. The merged values are saved as progress before the page is
     * personalized and emitted.
     */
    public Single<TrainingsPageHolder> loadTrainingsPage(int offset, int count) {
        return trainingApi
                .fetchTrainingIdsPageHolder(offset, count)
                .flatMap(holder -> {
                    return Single.zip(
                            loadProgressItems(new ArrayList<>(holder.getData())),
                            trainingApi.fetchProgressByItemIds(new ArrayList<>(holder.getData())),
                            (item, rows) -> {
                                Map<String, Integer> progressMap = new HashMap<>();
                                for (TrainingProgress i : item.getProgress()) {
                                    progressMap.put(i.getTrainingId(), i.getProgress());
                                }
                                // Example: progress 40 from the loaded item and a row with 60 for
                                // the same training give 60; a row for a training missing from the
                                // first list is taken as is.
                                for (TrainingProgress i : rows) {
                                    if (progressMap.containsKey(i.getTrainingId())) {
                                        Integer num = progressMap.get(i.getTrainingId());
                                        int progress = Math.max(i.getProgress(), num != null ? num : 0);
                                        progressMap.put(i.getTrainingId(), progress);
                                    } else {
                                        progressMap.put(i.getTrainingId(), i.getProgress());
                                    }
                                }
                                List<TrainingItem> trainings = item.getTrainings();
                                for (TrainingItem i : trainings) {
                                    Integer num = progressMap.get(i.getGuid());
                                    i.setProgress(num != null ? num : 0);
                                }
                                return new TrainingsPageHolder(holder.getCount(), holder.getOffset(), trainings);
                            }
                    );
                })
                .flatMap(holder -> {
                    // Rebuilds a TrainingProgress per training from its guid, task id and merged
                    // progress, so the saved progress matches what the page shows.
                    List<TrainingItem> trainings = new ArrayList<>(holder.getData());
                    List<TrainingProgress> progressList = new ArrayList<>();
                    for (TrainingItem training : trainings) {
                        progressList.add(new TrainingProgress(training.getGuid(), training.getTaskId(), training.getProgress()));
                    }
                    TrainingProgressItem item = new TrainingProgressItem(trainings, progressList);
                    return trainingApi.saveProgressItem(item)
                            .andThen(Single.just(holder))
                            .map(trainingsPageHolder -> {
                                Profile profile = preferences.getObject("com.oblezo.key_user_profile", Profile.class);
                                CardUsernameFiller.applyToTrainings(trainingsPageHolder.getData(), profile != null ? profile.getFirstName() : null);
                                return trainingsPageHolder;
                            });
                });
    }

    public Flowable<Integer> observeTrainingCount(String categoryId, String status) {
        // categoryId is already a String; String.valueOf turns null into the text "null" before
        // the count query.
        return trainingApi.countTrainingItems(String.valueOf(categoryId), status);
    }

    /**
     * Loads trainings and their progress for the given guids, then stores them under the category;
     * the training cache is written inside the callback that storeTrainings runs.
     */
    public Completable saveProgressFor(List<String> trainings, String categoryId, int position, int totalSize) {
        return Single.zip(loadTrainings(trainings), loadProgress(trainings, null), TrainingProgressItem::new)
                .flatMapCompletable(item -> {
                    return categoryApi.storeTrainings(categoryId, trainings, () -> {
                        trainingApi.cacheTrainingData(item.getTrainings(), item.getProgress());
                        return kotlin.Unit.INSTANCE;
                    });
                });
    }

    public Observable<Integer> observeTotal() {
        return trainingApi.observeTrainingCount();
    }
}
