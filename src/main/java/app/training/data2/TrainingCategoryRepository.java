/*
 * Declares the storage contract for training categories, mixing blocking calls with RxJava types:
 * page keys are read as a Maybe and cleared by truncatePageKeys, categories are paged through a
 * Paging DataSource.Factory keyed by Integer, and saves return Completable, two of them also
 * taking a callback.
 */
package app.training.data2;

import kotlin.Unit;

import com.oblezo.domain.entity.training.TrainingCategory;
import com.oblezo.domain.entity.training.TrainingsCategoriesItems;

import java.util.List;

import app.training.data.TrainingCategoryPageKeyObject;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import androidx.paging.DataSource;

public interface TrainingCategoryRepository {
    Maybe<TrainingCategoryPageKeyObject> getPageKey(String categoryId);

    void insertTrainings(List<? extends TrainingCategory> list, int offset, int nextOffset, int itemPerPage);

    DataSource.Factory<Integer, TrainingCategory> loadPagedCategories(int offset, int page);

    Completable saveCategories(List<? extends TrainingCategory> list);

    /**
     * onDataStored receives a Boolean here, while the callback of storeTrainings takes no
     * argument.
     */
    Completable saveTrainingCategoriesResponse(TrainingsCategoriesItems backendData, boolean popular, Function1<? super Boolean, Unit> onDataStored);

    Single<List<TrainingCategory>> serializeSortedCategories(List<String> categories);

    Completable storeTrainings(String categoryId, List<String> trainings, Function0<Unit> onDataStored);

    void truncatePageKeys();
}
