/*
 * Declares lookup, insert, delete and progress-update operations for Training2 category records,
 * with Flowable streams for watching one category and loading names for several ids.
 */
package app.training.data;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Single;

public interface TrainingCategoryDao2 {
	void deleteCategory(String categoryId);

	void deleteCategoryItems(String categoryId);

	Training2 findCategory(String categoryId);

	void insertAll(List<Training2> items);

	Flowable<Training2> observeCategory(String categoryId);

	Flowable<List<String>> loadCategoryNames(List<String> categoryIds);

	void updateProgress(String categoryId, int progress, boolean completed);
}
