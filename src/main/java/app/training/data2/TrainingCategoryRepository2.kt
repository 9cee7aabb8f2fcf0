/*
 * Reads cached training categories with their trainings and writes server responses, deep-link
 * categories, category-to-training links and page keys to local storage. Writes that touch several
 * tables go through database.runInTransaction, and insertConverted stores the category rows before
 * their training links. Callers pass storeTrainings callbacks, which run inside the same
 * transaction block as the category writes. Page keys sit in a separate table: insertTrainings
 * fills it, getPageKey reads it per category and truncatePageKeys clears it.
 */
package app.training.data2

import app.api.ApiService
import app.convert.ValueConverter
import app.training.data.CategoryDao
import app.training.data.TrainingDataDao
import app.training.data.TrainingCategoryObject
import app.training.data.TrainingCategoryPageKeyObject
import app.training.data.TrainingCategoryWithTrainingIdsObject
import app.training.data.TrainingDataObject
import app.training.data.TrainingLocalStore
import app.training.data.TrainingLocator
import app.training.data.TrainingObjectWithPosition
import app.training.data.TrainingQueryDao
import app.training.data.TrainingCategoryPageKeyDao
import com.oblezo.data.api.requests.TrainingCategoryFilter
import com.oblezo.data.api.responses.ResponseTrainingCategoryItem
import com.oblezo.data.persistent.SkillcupDatabase
import com.oblezo.domain.entity.training.TrainingCategory
import com.oblezo.domain.entity.training.TrainingItem
import com.oblezo.domain.entity.training.TrainingsCategoriesItems
import com.google.gson.Gson
import io.reactivex.Completable

class TrainingCategoryRepository2(
    private val dao: TrainingLocalStore,
    private val positionDao: TrainingQueryDao,
    private val joinDao: TrainingDataDao,
    private val trainingCategoryPageKeyDao: TrainingCategoryPageKeyDao,
    private val categoryDao: CategoryDao,
    private val database: SkillcupDatabase,
    private val api: ApiService,
    private val gson: Gson,
    private val categoryConverter: ValueConverter<TrainingCategory, TrainingCategoryWithTrainingIdsObject>,
    private val dataConverter: ValueConverter<TrainingItem, TrainingDataObject>,
    private val positionConverter: ValueConverter<TrainingItem, TrainingObjectWithPosition>,
    private val trainingCategoryConverter: ValueConverter<ResponseTrainingCategoryItem, TrainingCategory>
): TrainingCategoryRepository {

    /**
     * The page argument selects the category page from dao, while offset is passed to positionDao
     * for each category's trainings. Each category converted from a row has its trainings replaced
     * by the converted page of positioned trainings.
     */
    override fun loadPagedCategories(offset: Int, page: Int) = dao.getPagedTrainings(page)
        .map(categoryConverter::reverseConvert)
        .map {
            it.apply {
                val data = positionDao.getTrainingsPage(id, offset)
                trainings = positionConverter.reverseList(data)
            }
        }

    /**
     * Nothing runs until subscription. With refresh true, all category rows are deleted before the
     * callback and the inserts run, so a refresh leaves only the new categories. The callback
     * receives the same refresh flag.
     */
    override fun saveTrainingCategoriesResponse(
        categories: TrainingsCategoriesItems,
        refresh: Boolean,
        storeTrainings: (Boolean) -> Unit
    ): Completable = Completable.fromAction {
        database.runInTransaction {
            if (refresh)
                dao.deleteAll()
            storeTrainings(refresh)
            categoryConverter.convertList(categories.categories.data)
                .also { insertConverted(it, dao::insertAll) }
        }
    }

    override fun insertTrainings(
        items: List<TrainingCategory>,
        offset: Int,
        pageSize: Int,
        limit: Int
    ) {
        // Each category gets an absolute index, offset plus its list position, and a next index
        // that is null once index + 1 reaches limit. For example, offset 20, three items and limit
        // 22 give (20, next 21), (21, null) and (22, null).
        val indexedItems = items.mapIndexed { index, category ->
            val index = offset + index
            val next = if (index + 1 >= limit) null else index + 1
            TrainingCategoryPageKeyObject(category.id, index, next)
        }
        trainingCategoryPageKeyDao.insertTrainings(indexedItems)
    }

    override fun getPageKey(categoryId: String) = trainingCategoryPageKeyDao.observeTraining(categoryId)

    override fun storeTrainings(
        categoryId: String,
        trainingIds: List<String>,
        storeTrainings: () -> Unit
    ): Completable = Completable.fromAction { insertTrainingIds(categoryId, trainingIds, storeTrainings) }

    /**
     * Sends the ids as a JSON-encoded TrainingCategoryFilter with the first two arguments null,
     * then converts each item of the response data into a TrainingCategory.
     */
    override fun serializeSortedCategories(categoryId: List<String>) = api
        .getTrainingCategories(null, null, gson.toJson(TrainingCategoryFilter(categoryId)))
        .map { trainingCategoryConverter.convertList(it.data) }

    override fun saveCategories(category: List<TrainingCategory>) = Completable.fromAction {
        // Unlike saveTrainingCategoriesResponse, nothing is deleted here, so existing rows stay.
        database.runInTransaction {
            // Uses insertAllFromDeepLink instead of insertAll, while the training links are stored
            // the same way as for a server response.
            categoryConverter.convertList(category)
                .also { insertConverted(it, dao::insertAllFromDeepLink) }
        }
    }

    override fun truncatePageKeys() = trainingCategoryPageKeyDao.deleteAllTrainings()

    /** Сохраняет категории и их непустые связи с тренингами */
    private fun insertConverted(list: List<TrainingCategoryWithTrainingIdsObject>, insertCategories: (List<TrainingCategoryObject>) -> Unit) {
        // Category rows are written first, so the links inserted next are written after the
        // categories they refer to.
        insertCategories(list.map(TrainingCategoryWithTrainingIdsObject::trainingCategoryObject))
        // Categories with no trainings add no links. categoryDao.insert still runs, possibly with an
        // empty list.
        list
            .mapNotNull { it.trainings.takeIf { it.isNotEmpty() } }
            .flatten()
            .also { categoryDao.insert(it) }
    }

    private fun insertTrainingIds(
        categoryId: String,
        trainingIds: List<String>,
        storeTrainings: () -> Unit
    ) {
        // Each training id becomes a TrainingLocator holding its list position, so ids [a, b] give
        // positions 0 and 1. The links and the storeTrainings callback then share one transaction
        // block.
        trainingIds
            .mapIndexed { index, trainingId -> TrainingLocator(categoryId, trainingId, index) }
            .also { list ->
                database.runInTransaction {
                    categoryDao.insert(list)
                    storeTrainings()
                }
            }
    }
}
