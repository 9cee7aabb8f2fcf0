/*
 * Builds TrainingCategoryRepository2 instances for Dagger from twelve dependency providers: four
 * DAOs, a local store, the database, the API service, Gson and four value converters. Construction
 * only stores the providers, and no dependency is resolved until get() runs. get() then pulls one
 * value from each provider and passes them in a fixed positional order to newInstance, which calls
 * the repository constructor. newInstance is public and static, so the repository can also be
 * built from ready values without any providers.
 */
package app.training.data2;

import app.api.ApiService;
import app.convert.ValueConverter;
import app.training.data.CategoryDao;
import app.training.data.TrainingDataDao;
import app.training.data.TrainingCategoryWithTrainingIdsObject;
import app.training.data.TrainingDataObject;
import app.training.data.TrainingLocalStore;
import app.training.data.TrainingObjectWithPosition;
import app.training.data.TrainingQueryDao;
import app.training.data.TrainingCategoryPageKeyDao;

import com.oblezo.data.api.responses.ResponseTrainingCategoryItem;
import com.oblezo.data.persistent.SkillcupDatabase;
import com.oblezo.domain.entity.training.TrainingCategory;
import com.oblezo.domain.entity.training.TrainingItem;
import com.google.gson.Gson;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Typed as a Factory of the concrete TrainingCategoryRepository2, so get() hands callers that
 * class directly.
 */
public final class TrainingCategoryRepositoryFactory implements Factory<TrainingCategoryRepository2> {
    /**
     * Field names follow constructor roles, not types: joinDao holds a TrainingDataDao.
     */
    private final Provider<TrainingLocalStore> dao;
    private final Provider<TrainingQueryDao> positionDao;
    private final Provider<TrainingDataDao> joinDao;
    private final Provider<TrainingCategoryPageKeyDao> trainingCategoryPageKeyDao;
    private final Provider<CategoryDao> categoryDao;
    private final Provider<SkillcupDatabase> database;
    private final Provider<ApiService> api;
    private final Provider<Gson> gson;
    /**
     * The four converters share ValueConverter and differ only in type arguments, e.g.
     * TrainingItem to TrainingDataObject versus TrainingItem to TrainingObjectWithPosition.
     */
    private final Provider<ValueConverter<TrainingCategory, TrainingCategoryWithTrainingIdsObject>> categoryConverter;
    private final Provider<ValueConverter<TrainingItem, TrainingDataObject>> dataConverter;
    private final Provider<ValueConverter<TrainingItem, TrainingObjectWithPosition>> positionConverter;
    private final Provider<ValueConverter<ResponseTrainingCategoryItem, TrainingCategory>> trainingCategoryConverter;

    /**
     * Private, so instances come only from create; each provider is stored without being called,
     * which defers building any dependency until get().
     */
    private TrainingCategoryRepositoryFactory(Provider<TrainingLocalStore> dao, Provider<TrainingQueryDao> positionDao, Provider<TrainingDataDao> joinDao, Provider<TrainingCategoryPageKeyDao> trainingCategoryPageKeyDao, Provider<CategoryDao> categoryDao, Provider<SkillcupDatabase> database, Provider<ApiService> api, Provider<Gson> gson, Provider<ValueConverter<TrainingCategory, TrainingCategoryWithTrainingIdsObject>> categoryConverter, Provider<ValueConverter<TrainingItem, TrainingDataObject>> dataConverter, Provider<ValueConverter<TrainingItem, TrainingObjectWithPosition>> positionConverter, Provider<ValueConverter<ResponseTrainingCategoryItem, TrainingCategory>> trainingCategoryConverter) {
        this.dao = dao;
        this.positionDao = positionDao;
        this.joinDao = joinDao;
        this.trainingCategoryPageKeyDao = trainingCategoryPageKeyDao;
        this.categoryDao = categoryDao;
        this.database = database;
        this.api = api;
        this.gson = gson;
        this.categoryConverter = categoryConverter;
        this.dataConverter = dataConverter;
        this.positionConverter = positionConverter;
        this.trainingCategoryConverter = trainingCategoryConverter;
    }

    /**
     * Static entry point that replaces the private constructor; it takes the providers in the same
     * order in which newInstance takes the resolved values.
     */
    public static TrainingCategoryRepositoryFactory create(Provider<TrainingLocalStore> dao, Provider<TrainingQueryDao> positionDao, Provider<TrainingDataDao> joinDao, Provider<TrainingCategoryPageKeyDao> trainingCategoryPageKeyDao, Provider<CategoryDao> categoryDao, Provider<SkillcupDatabase> database, Provider<ApiService> api, Provider<Gson> gson, Provider<ValueConverter<TrainingCategory, TrainingCategoryWithTrainingIdsObject>> categoryConverter, Provider<ValueConverter<TrainingItem, TrainingDataObject>> dataConverter, Provider<ValueConverter<TrainingItem, TrainingObjectWithPosition>> positionConverter, Provider<ValueConverter<ResponseTrainingCategoryItem, TrainingCategory>> trainingCategoryConverter) {
        return new TrainingCategoryRepositoryFactory(dao, positionDao, joinDao, trainingCategoryPageKeyDao, categoryDao, database, api, gson, categoryConverter, dataConverter, positionConverter, trainingCategoryConverter);
    }

    /**
     * Each call constructs a new repository, and the arguments are passed by position, so they
     * must keep the repository constructor's parameter order; the distinct generic arguments of
     * the four converters and the distinct DAO types make most swaps fail to compile.
     */
    public static TrainingCategoryRepository2 newInstance(TrainingLocalStore dao, TrainingQueryDao positionDao, TrainingDataDao joinDao, TrainingCategoryPageKeyDao trainingCategoryPageKeyDao, CategoryDao categoryDao, SkillcupDatabase database, ApiService api, Gson gson, ValueConverter<TrainingCategory, TrainingCategoryWithTrainingIdsObject> categoryConverter, ValueConverter<TrainingItem, TrainingDataObject> dataConverter, ValueConverter<TrainingItem, TrainingObjectWithPosition> positionConverter, ValueConverter<ResponseTrainingCategoryItem, TrainingCategory> trainingCategoryConverter) {
        return new TrainingCategoryRepository2(dao, positionDao, joinDao, trainingCategoryPageKeyDao, categoryDao, database, api, gson, categoryConverter, dataConverter, positionConverter, trainingCategoryConverter);
    }

    @Override
    public TrainingCategoryRepository2 get() {
        // Calls get() on every provider once per invocation, in field order, so whether a DAO or
        // converter is shared between repositories depends on how each provider is scoped; a
        // provider that throws aborts the whole construction.
        return newInstance(this.dao.get(), this.positionDao.get(), this.joinDao.get(), this.trainingCategoryPageKeyDao.get(), this.categoryDao.get(), this.database.get(), this.api.get(), this.gson.get(), this.categoryConverter.get(), this.dataConverter.get(), this.positionConverter.get(), this.trainingCategoryConverter.get());
    }
}
