package app.training3;

import com.oblezo.domain.entity.progress.TrainingProgress;
import com.oblezo.domain.entity.progress.TrainingProgressItem;
import com.oblezo.domain.entity.training.ValviNixItem;
import com.oblezo.domain.entity.training.TrainingCategoriesPageHolder;
import com.oblezo.domain.entity.training.TrainingIdsPageHolder;
import com.oblezo.domain.entity.training.TrainingItem;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import androidx.paging.DataSource;

/**
 * Contract for reading and storing training items, cards, categories and progress. Results come
 * wrapped in Flowable, Single, Observable or Completable. findTrainingItem is the only lookup that returns its item
 * directly instead of wrapped.
 */
public interface TrainingRepository {

    void cacheTrainingData(List<? extends TrainingItem> items, List<TrainingProgress> progressList);

    Flowable<TrainingItem> getTrainingItem(String id);

    Flowable<Integer> countTrainingItems(String categoryId, String search);

    Single<List<TrainingProgress>> fetchTrainingProgress(List<String> ids, List<String> pageIds);

    Single<List<TrainingItem>> fetchTrainingItemsByCategory(String categoryId, int page, int pageSize);

    /**
     * This is the only paged source here. It returns a DataSource.Factory keyed by Integer rather than
     * taking explicit page and pageSize arguments.
     */
    DataSource.Factory<Integer, TrainingItem> fetchIndexedTrainingItem(List<String> searchList, String filterOptions);

    /**
     * The rating is a long, while every identifier and the submitted value are passed as Strings.
     */
    Flowable<Boolean> submitTrainingAnswer(String sessionId, String answerId, String questionId,
                                      String submittedValue, String trainingId, long rating);

    Single<List<String>> fetchTrainingIds(List<String> searchList);

    Single<List<TrainingItem>> fetchPagedTrainingItems(List<String> ids, int page, int pageSize);

    Flowable<List<ValviNixItem>> getTrainingCards(TrainingItem item);

    Single<TrainingCategoriesPageHolder> fetchTrainingCategories(int page, int pageSize);

    Single<List<ValviNixItem>> fetchTrainingCards(TrainingItem item);

    Single<List<TrainingProgress>> fetchProgressByItemIds(List<String> pageIds);

    Completable saveTrainingProgress(List<TrainingProgress> progressList);

    TrainingItem findTrainingItem(String id);

    Observable<Integer> observeTrainingCount();

    Single<List<String>> fetchTrainingIdsPage(String categoryId, int page, int pageSize);

    Single<List<TrainingItem>> fetchTrainingItemsByIds(List<String> trainingItemIds);

    Completable saveProgressItem(TrainingProgressItem progressItem);

    Flowable<Integer> countCompletedItems(String categoryId, String trainingId, List<String> pageIds);

    Single<TrainingIdsPageHolder> fetchTrainingIdsPageHolder(int page, int pageSize);
}
