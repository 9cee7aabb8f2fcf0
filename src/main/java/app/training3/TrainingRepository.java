package app.training3;

import com.oblezo.domain.entity.progress.TrainingProgress;
import com.oblezo.domain.entity.progress.TrainingProgressItem;
import com.oblezo.domain.entity.training.ValviNixItem;
import com.oblezo.domain.entity.training.TrainingCategoriesPageHolder;
import com.oblezo.domain.entity.training.TrainingIdsPageHolder;
import com.oblezo.domain.entity.training.TrainingItem;

import java.util.List;

import un.b_2;
import un.h_2;
import un.p_2;
import un.v_2;

import paging.r_2;

/**
 * Contract for reading and storing training items, cards, categories and progress. Results come
 * wrapped in h_2, v_2, p_2 or b_2. findTrainingItem is the only lookup that returns its item
 * directly instead of wrapped.
 */
public interface TrainingRepository {

    void cacheTrainingData(List<? extends TrainingItem> items, List<TrainingProgress> progressList);

    h_2<TrainingItem> getTrainingItem(String id);

    h_2<Integer> countTrainingItems(String categoryId, String search);

    v_2<List<TrainingProgress>> fetchTrainingProgress(List<String> ids, List<String> pageIds);

    v_2<List<TrainingItem>> fetchTrainingItemsByCategory(String categoryId, int page, int pageSize);

    /**
     * This is the only paged source here. It returns an r_2.c_2 keyed by Integer rather than
     * taking explicit page and pageSize arguments.
     */
    r_2.c_2<Integer, TrainingItem> fetchIndexedTrainingItem(List<String> searchList, String filterOptions);

    /**
     * The rating is a long, while every identifier and the submitted value are passed as Strings.
     */
    h_2<Boolean> submitTrainingAnswer(String sessionId, String answerId, String questionId,
                                      String submittedValue, String trainingId, long rating);

    v_2<List<String>> fetchTrainingIds(List<String> searchList);

    v_2<List<TrainingItem>> fetchPagedTrainingItems(List<String> ids, int page, int pageSize);

    h_2<List<ValviNixItem>> getTrainingCards(TrainingItem item);

    v_2<TrainingCategoriesPageHolder> fetchTrainingCategories(int page, int pageSize);

    v_2<List<ValviNixItem>> fetchTrainingCards(TrainingItem item);

    v_2<List<TrainingProgress>> fetchProgressByItemIds(List<String> pageIds);

    b_2 saveTrainingProgress(List<TrainingProgress> progressList);

    TrainingItem findTrainingItem(String id);

    p_2<Integer> observeTrainingCount();

    v_2<List<String>> fetchTrainingIdsPage(String categoryId, int page, int pageSize);

    v_2<List<TrainingItem>> fetchTrainingItemsByIds(List<String> trainingItemIds);

    b_2 saveProgressItem(TrainingProgressItem progressItem);

    h_2<Integer> countCompletedItems(String categoryId, String trainingId, List<String> pageIds);

    v_2<TrainingIdsPageHolder> fetchTrainingIdsPageHolder(int page, int pageSize);
}
