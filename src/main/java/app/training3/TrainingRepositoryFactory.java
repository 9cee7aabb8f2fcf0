/*
 * Dagger Factory that builds TrainingRepositoryImpl from its dependencies: DAOs and inserters, a
 * media quality store, the database, the API service, Gson and a set of ValueConverter mappers.
 * create stores the providers, get resolves every provider and hands the results to newInstance,
 * and newInstance calls the repository constructor directly, so injected and hand-built instances
 * share one construction path. Nothing is resolved when the factory is built; all dependency
 * creation happens inside get. The same parameter list is repeated in the constructor, create,
 * newInstance and the get call, so adding, removing or reordering a dependency means changing all
 * four in step together with the repository constructor.
 */
package app.training3;

import app.api.ApiService;
import app.card.CardItem;
import app.card.TrainingCardsDao;
import app.convert.ValueConverter;
import app.hashtag.HashtagInserter;
import app.hashtag.TrainingHashTagObject;
import app.media2.MediaQualityStore;
import app.report.ReportDao;
import app.training.data.TrainingDataDao;
import app.training.data.ValviNixJoinInserter;
import app.training.data.TrainingCategoryDao2;
import app.training.data.TrainingDataObject;
import app.training.data.Training2;
import app.training.data.TrainingJoinCardObject;
import app.training.data.TrainingObjectWithPosition;
import app.training.data.TrainingQueryDao;

import com.oblezo.data.api.responses.ResponseTrainingCategories;
import com.oblezo.data.api.responses.ResponseTrainingItem;
import com.oblezo.data.api.responses.progress.ResponseTrainingProgressItem;
import com.oblezo.data.persistent.SkillcupDatabase;
import com.oblezo.domain.entity.progress.TrainingProgress;
import com.oblezo.domain.entity.training.ValviNixItem;
import com.oblezo.domain.entity.training.TrainingCategoriesPageHolder;
import com.oblezo.domain.entity.training.TrainingItem;
import com.google.gson.Gson;

import java.util.List;

import dagger.internal.Factory;
import javax.inject.Provider;

import training.progress.ProgressDao;
import training.progress.TrainingProgressObject;

/**
 * Provider that builds TrainingRepositoryImpl from 22 injected providers.
 */
public final class TrainingRepositoryFactory implements Factory<TrainingRepositoryImpl> {
    /**
     * Each provider is kept unresolved and its get is first called from this factory's get, so
     * building the factory creates no dependency at all.
     */
    private final Provider<TrainingCategoryDao2> dao;

    private final Provider<TrainingDataDao> joinDao;

    private final Provider<TrainingCardsDao> valviNixDao;

    private final Provider<TrainingQueryDao> positionDao;

    private final Provider<HashtagInserter> hashTagDao;

    private final Provider<ProgressDao> progressDao;

    private final Provider<ReportDao> reportDao;

    private final Provider<ValviNixJoinInserter> trainingJoinCardsDao;

    private final Provider<MediaQualityStore> mediaPersistentStore;

    /**
     * Infrastructure providers sit between the data-access providers above and the converter
     * providers below, and that grouping is kept in every parameter list of this class.
     */
    private final Provider<SkillcupDatabase> database;

    private final Provider<ApiService> api;

    private final Provider<Gson> gson;

    /**
     * From here on each provider supplies a ValueConverter whose two type arguments fix source and
     * target, e.g. ResponseTrainingItem to TrainingItem for itemMapper. Since every converter type
     * here is distinct, wiring one into another's slot fails to compile.
     */
    private final Provider<ValueConverter<ResponseTrainingProgressItem, TrainingProgress>> progressItemMapper;

    private final Provider<ValueConverter<ResponseTrainingItem, TrainingItem>> itemMapper;

    /**
     * Converts one TrainingItem into a whole List of TrainingJoinCardObject, so a single item may
     * map to several objects or none.
     */
    private final Provider<ValueConverter<TrainingItem, List<TrainingJoinCardObject>>> itemListMapper;

    private final Provider<ValueConverter<TrainingItem, Training2>> itemSnapshotMapper;

    private final Provider<ValueConverter<CardItem, ValviNixItem>> cardItemMapper;

    private final Provider<ValueConverter<TrainingItem, TrainingDataObject>> itemDetailMapper;

    private final Provider<ValueConverter<TrainingProgress, TrainingProgressObject>> progressMapper;

    /**
     * Like itemListMapper, yields a List per item, here of TrainingHashTagObject.
     */
    private final Provider<ValueConverter<TrainingItem, List<TrainingHashTagObject>>> itemRelatedMapper;

    private final Provider<ValueConverter<TrainingItem, TrainingObjectWithPosition>> itemIdsMapper;

    private final Provider<ValueConverter<ResponseTrainingCategories, TrainingCategoriesPageHolder>> categoriesMapper;

    /**
     * Private: instances come only from create, which forwards its arguments here unchanged and in
     * the same order.
     */
    private TrainingRepositoryFactory(Provider<TrainingCategoryDao2> dao, Provider<TrainingDataDao> joinDao, Provider<TrainingCardsDao> valviNixDao, Provider<TrainingQueryDao> positionDao, Provider<HashtagInserter> hashTagDao, Provider<ProgressDao> progressDao, Provider<ReportDao> reportDao, Provider<ValviNixJoinInserter> trainingJoinCardsDao, Provider<MediaQualityStore> mediaPersistentStore, Provider<SkillcupDatabase> database, Provider<ApiService> api, Provider<Gson> gson, Provider<ValueConverter<ResponseTrainingProgressItem, TrainingProgress>> progressItemMapper, Provider<ValueConverter<ResponseTrainingItem, TrainingItem>> itemMapper, Provider<ValueConverter<TrainingItem, List<TrainingJoinCardObject>>> itemListMapper, Provider<ValueConverter<TrainingItem, Training2>> itemSnapshotMapper, Provider<ValueConverter<CardItem, ValviNixItem>> cardItemMapper, Provider<ValueConverter<TrainingItem, TrainingDataObject>> itemDetailMapper, Provider<ValueConverter<TrainingProgress, TrainingProgressObject>> progressMapper, Provider<ValueConverter<TrainingItem, List<TrainingHashTagObject>>> itemRelatedMapper, Provider<ValueConverter<TrainingItem, TrainingObjectWithPosition>> itemIdsMapper, Provider<ValueConverter<ResponseTrainingCategories, TrainingCategoriesPageHolder>> categoriesMapper) {
        // Plain assignments with no null checks: a null provider is stored and fails with a
        // NullPointerException only when get calls it.
        this.dao = dao;
        this.joinDao = joinDao;
        this.valviNixDao = valviNixDao;
        this.positionDao = positionDao;
        this.hashTagDao = hashTagDao;
        this.progressDao = progressDao;
        this.reportDao = reportDao;
        this.trainingJoinCardsDao = trainingJoinCardsDao;
        this.mediaPersistentStore = mediaPersistentStore;
        this.database = database;
        this.api = api;
        this.gson = gson;
        this.progressItemMapper = progressItemMapper;
        this.itemMapper = itemMapper;
        this.itemListMapper = itemListMapper;
        this.itemSnapshotMapper = itemSnapshotMapper;
        this.cardItemMapper = cardItemMapper;
        this.itemDetailMapper = itemDetailMapper;
        this.progressMapper = progressMapper;
        this.itemRelatedMapper = itemRelatedMapper;
        this.itemIdsMapper = itemIdsMapper;
        this.categoriesMapper = categoriesMapper;
    }

/**
 * Only stores the providers; none is called, so a provider that would fail shows up only when get
 * runs.
 */
public static TrainingRepositoryFactory create(Provider<TrainingCategoryDao2> dao, Provider<TrainingDataDao> joinDao, Provider<TrainingCardsDao> valviNixDao, Provider<TrainingQueryDao> positionDao, Provider<HashtagInserter> hashTagDao, Provider<ProgressDao> progressDao, Provider<ReportDao> reportDao, Provider<ValviNixJoinInserter> trainingJoinCardsDao, Provider<MediaQualityStore> mediaPersistentStore, Provider<SkillcupDatabase> database, Provider<ApiService> api, Provider<Gson> gson, Provider<ValueConverter<ResponseTrainingProgressItem, TrainingProgress>> progressItemMapper, Provider<ValueConverter<ResponseTrainingItem, TrainingItem>> itemMapper, Provider<ValueConverter<TrainingItem, List<TrainingJoinCardObject>>> itemListMapper, Provider<ValueConverter<TrainingItem, Training2>> itemSnapshotMapper, Provider<ValueConverter<CardItem, ValviNixItem>> cardItemMapper, Provider<ValueConverter<TrainingItem, TrainingDataObject>> itemDetailMapper, Provider<ValueConverter<TrainingProgress, TrainingProgressObject>> progressMapper, Provider<ValueConverter<TrainingItem, List<TrainingHashTagObject>>> itemRelatedMapper, Provider<ValueConverter<TrainingItem, TrainingObjectWithPosition>> itemIdsMapper, Provider<ValueConverter<ResponseTrainingCategories, TrainingCategoriesPageHolder>> categoriesMapper) {
        return new TrainingRepositoryFactory(dao, joinDao, valviNixDao, positionDao, hashTagDao, progressDao, reportDao, trainingJoinCardsDao, mediaPersistentStore, database, api, gson, progressItemMapper, itemMapper, itemListMapper, itemSnapshotMapper, cardItemMapper, itemDetailMapper, progressMapper, itemRelatedMapper, itemIdsMapper, categoriesMapper);
    }

/**
 * Static and provider-free, so tests or manual wiring can build the repository from ready
 * instances. It adds nothing beyond the constructor call, so any null passed in reaches the
 * repository as is.
 */
public static TrainingRepositoryImpl newInstance(TrainingCategoryDao2 dao, TrainingDataDao joinDao, TrainingCardsDao valviNixDao, TrainingQueryDao positionDao, HashtagInserter hashTagDao, ProgressDao progressDao, ReportDao reportDao, ValviNixJoinInserter trainingJoinCardsDao, MediaQualityStore mediaPersistentStore, SkillcupDatabase database, ApiService api, Gson gson, ValueConverter<ResponseTrainingProgressItem, TrainingProgress> progressItemMapper, ValueConverter<ResponseTrainingItem, TrainingItem> itemMapper, ValueConverter<TrainingItem, List<TrainingJoinCardObject>> itemListMapper, ValueConverter<TrainingItem, Training2> itemSnapshotMapper, ValueConverter<CardItem, ValviNixItem> cardItemMapper, ValueConverter<TrainingItem, TrainingDataObject> itemDetailMapper, ValueConverter<TrainingProgress, TrainingProgressObject> progressMapper, ValueConverter<TrainingItem, List<TrainingHashTagObject>> itemRelatedMapper, ValueConverter<TrainingItem, TrainingObjectWithPosition> itemIdsMapper, ValueConverter<ResponseTrainingCategories, TrainingCategoriesPageHolder> categoriesMapper) {
        return new TrainingRepositoryImpl(dao, joinDao, valviNixDao, positionDao, hashTagDao, progressDao, reportDao, trainingJoinCardsDao, mediaPersistentStore, database, api, gson, progressItemMapper, itemMapper, itemListMapper, itemSnapshotMapper, cardItemMapper, itemDetailMapper, progressMapper, itemRelatedMapper, itemIdsMapper, categoriesMapper);
    }

@Override
    public TrainingRepositoryImpl get() {
        // Resolves each provider in field order on every call and builds a new
        // TrainingRepositoryImpl each time; whether the dependencies are shared between
        // repositories depends on how each provider is bound, not on this factory. If any provider
        // throws, the exception propagates and no repository is built.
        return newInstance(dao.get(), joinDao.get(), valviNixDao.get(), positionDao.get(), hashTagDao.get(), progressDao.get(), reportDao.get(), trainingJoinCardsDao.get(), mediaPersistentStore.get(), database.get(), api.get(), gson.get(), progressItemMapper.get(), itemMapper.get(), itemListMapper.get(), itemSnapshotMapper.get(), cardItemMapper.get(), itemDetailMapper.get(), progressMapper.get(), itemRelatedMapper.get(), itemIdsMapper.get(), categoriesMapper.get());
    }
}
