package app.training.data2;

import app.api.ApiService;
import app.convert.ValueConverter;
import app.training.data.CategoryDao;
import app.training.data.DaoProvider;
import app.training.data.TrainingCategoryWithTrainingIdsObject;
import app.training.data.TrainingDataObject;
import app.training.data.TrainingLocalStore;
import app.training.data.TrainingObjectWithPosition;
import app.training.data.TrainingQueryDao;
import app.training.data.TrainingStore;

import com.oblezo.data.api.responses.ResponseTrainingCategoryItem;
import com.oblezo.data.persistent.SkillcupDatabase;
import com.oblezo.domain.entity.training.TrainingCategory;
import com.oblezo.domain.entity.training.TrainingItem;
import com.google.gson.Gson;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds TrainingCategoryRepository2 from twelve providers. Each get() resolves every provider
 * again and constructs a new repository; any sharing of instances comes from how the providers are
 * scoped, not from this class.
 */
public final class TrainingCategoryRepositoryFactory implements DaggerFactory<TrainingCategoryRepository2> {
    /**
     * Field names follow constructor roles, not types: joinDao holds a DaoProvider, binding a
     * CategoryDao, and trainingCategoryPageKeyDao a TrainingStore.
     */
    private final DaggerProvider<TrainingLocalStore> dao;
    private final DaggerProvider<TrainingQueryDao> positionDao;
    private final DaggerProvider<DaoProvider> joinDao;
    private final DaggerProvider<TrainingStore> trainingCategoryPageKeyDao;
    private final DaggerProvider<CategoryDao> binding;
    private final DaggerProvider<SkillcupDatabase> database;
    private final DaggerProvider<ApiService> api;
    private final DaggerProvider<Gson> gson;
    /**
     * The four converters share ValueConverter and differ only in type arguments, e.g.
     * TrainingItem to TrainingDataObject versus TrainingItem to TrainingObjectWithPosition.
     */
    private final DaggerProvider<ValueConverter<TrainingCategory, TrainingCategoryWithTrainingIdsObject>> categoryConverter;
    private final DaggerProvider<ValueConverter<TrainingItem, TrainingDataObject>> dataConverter;
    private final DaggerProvider<ValueConverter<TrainingItem, TrainingObjectWithPosition>> positionConverter;
    private final DaggerProvider<ValueConverter<ResponseTrainingCategoryItem, TrainingCategory>> trainingCategoryConverter;

    /**
     * Private, so instances come only from create.
     */
    private TrainingCategoryRepositoryFactory(DaggerProvider<TrainingLocalStore> dao, DaggerProvider<TrainingQueryDao> positionDao, DaggerProvider<DaoProvider> joinDao, DaggerProvider<TrainingStore> trainingCategoryPageKeyDao, DaggerProvider<CategoryDao> binding, DaggerProvider<SkillcupDatabase> database, DaggerProvider<ApiService> api, DaggerProvider<Gson> gson, DaggerProvider<ValueConverter<TrainingCategory, TrainingCategoryWithTrainingIdsObject>> categoryConverter, DaggerProvider<ValueConverter<TrainingItem, TrainingDataObject>> dataConverter, DaggerProvider<ValueConverter<TrainingItem, TrainingObjectWithPosition>> positionConverter, DaggerProvider<ValueConverter<ResponseTrainingCategoryItem, TrainingCategory>> trainingCategoryConverter) {
        this.dao = dao;
        this.positionDao = positionDao;
        this.joinDao = joinDao;
        this.trainingCategoryPageKeyDao = trainingCategoryPageKeyDao;
        this.binding = binding;
        this.database = database;
        this.api = api;
        this.gson = gson;
        this.categoryConverter = categoryConverter;
        this.dataConverter = dataConverter;
        this.positionConverter = positionConverter;
        this.trainingCategoryConverter = trainingCategoryConverter;
    }

    /**
     * Only stores the providers; nothing is resolved until get().
     */
    public static TrainingCategoryRepositoryFactory create(DaggerProvider<TrainingLocalStore> dao, DaggerProvider<TrainingQueryDao> positionDao, DaggerProvider<DaoProvider> joinDao, DaggerProvider<TrainingStore> trainingCategoryPageKeyDao, DaggerProvider<CategoryDao> binding, DaggerProvider<SkillcupDatabase> database, DaggerProvider<ApiService> api, DaggerProvider<Gson> gson, DaggerProvider<ValueConverter<TrainingCategory, TrainingCategoryWithTrainingIdsObject>> categoryConverter, DaggerProvider<ValueConverter<TrainingItem, TrainingDataObject>> dataConverter, DaggerProvider<ValueConverter<TrainingItem, TrainingObjectWithPosition>> positionConverter, DaggerProvider<ValueConverter<ResponseTrainingCategoryItem, TrainingCategory>> trainingCategoryConverter) {
        return new TrainingCategoryRepositoryFactory(dao, positionDao, joinDao, trainingCategoryPageKeyDao, binding, database, api, gson, categoryConverter, dataConverter, positionConverter, trainingCategoryConverter);
    }

    /**
     * Argument order must match TrainingCategoryRepository2's constructor. All twelve parameter
     * types differ, so a reordering fails to compile instead of passing the wrong dependency.
     */
    public static TrainingCategoryRepository2 newInstance(TrainingLocalStore dao, TrainingQueryDao positionDao, DaoProvider joinDao, TrainingStore trainingCategoryPageKeyDao, CategoryDao binding, SkillcupDatabase database, ApiService api, Gson gson, ValueConverter<TrainingCategory, TrainingCategoryWithTrainingIdsObject> categoryConverter, ValueConverter<TrainingItem, TrainingDataObject> dataConverter, ValueConverter<TrainingItem, TrainingObjectWithPosition> positionConverter, ValueConverter<ResponseTrainingCategoryItem, TrainingCategory> trainingCategoryConverter) {
        return new TrainingCategoryRepository2(dao, positionDao, joinDao, trainingCategoryPageKeyDao, binding, database, api, gson, categoryConverter, dataConverter, positionConverter, trainingCategoryConverter);
    }

    /**
     * Providers are read in field order on every call, and nothing is cached between calls.
     */
    @Override
    public TrainingCategoryRepository2 get() {
        return newInstance(this.dao.get(), this.positionDao.get(), this.joinDao.get(), this.trainingCategoryPageKeyDao.get(), this.binding.get(), this.database.get(), this.api.get(), this.gson.get(), this.categoryConverter.get(), this.dataConverter.get(), this.positionConverter.get(), this.trainingCategoryConverter.get());
    }
}
