package app.training3;

import app.api.ApiService;
import app.card.CardItem;
import app.card.CardRemoteSource;
import app.convert.ValueConverter;
import app.hashtag.HashtagInserter;
import app.hashtag.TrainingHashTagObject;
import app.media2.MediaQualityStore;
import app.report.ReportDao;
import app.training.data.DaoProvider;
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
 * Provider that builds TrainingRepositoryImpl from 22 injected providers. Each field's type, not
 * its name, says what it supplies: trainingApi holds TrainingCategoryDao2, networkClient holds
 * ProgressDao, clock holds MediaQualityStore, and cacheStore holds ApiService. Read the generic
 * type before reusing a field.
 */
public final class TrainingRepositoryFactory implements Factory<TrainingRepositoryImpl> {
    private final Provider<TrainingCategoryDao2> trainingApi;

    private final Provider<DaoProvider> trainingCache;

    private final Provider<CardRemoteSource> trainingDao;

    private final Provider<TrainingQueryDao> progressStore;

    private final Provider<HashtagInserter> syncManager;

    private final Provider<ProgressDao> networkClient;

    private final Provider<ReportDao> preferences;

    private final Provider<ValviNixJoinInserter> trainingLocal;

    private final Provider<MediaQualityStore> clock;

    private final Provider<SkillcupDatabase> database;

    private final Provider<ApiService> cacheStore;

    private final Provider<Gson> gson;

    private final Provider<ValueConverter<ResponseTrainingProgressItem, TrainingProgress>> progressItemMapper;

    private final Provider<ValueConverter<ResponseTrainingItem, TrainingItem>> itemMapper;

    private final Provider<ValueConverter<TrainingItem, List<TrainingJoinCardObject>>> itemListMapper;

    private final Provider<ValueConverter<TrainingItem, Training2>> itemSnapshotMapper;

    private final Provider<ValueConverter<CardItem, ValviNixItem>> cardItemMapper;

    private final Provider<ValueConverter<TrainingItem, TrainingDataObject>> itemDetailMapper;

    private final Provider<ValueConverter<TrainingProgress, TrainingProgressObject>> progressMapper;

    private final Provider<ValueConverter<TrainingItem, List<TrainingHashTagObject>>> itemRelatedMapper;

    private final Provider<ValueConverter<TrainingItem, TrainingObjectWithPosition>> itemIdsMapper;

    private final Provider<ValueConverter<ResponseTrainingCategories, TrainingCategoriesPageHolder>> categoriesMapper;

    /**
     * The constructor is private, so create is the only way to get a factory. The parameter order
     * must stay identical across this constructor, create and newInstance.
     */
    private TrainingRepositoryFactory(Provider<TrainingCategoryDao2> trainingApi, Provider<DaoProvider> trainingCache, Provider<CardRemoteSource> trainingDao, Provider<TrainingQueryDao> progressStore, Provider<HashtagInserter> syncManager, Provider<ProgressDao> networkClient, Provider<ReportDao> preferences, Provider<ValviNixJoinInserter> trainingLocal, Provider<MediaQualityStore> clock, Provider<SkillcupDatabase> database, Provider<ApiService> cacheStore, Provider<Gson> gson, Provider<ValueConverter<ResponseTrainingProgressItem, TrainingProgress>> progressItemMapper, Provider<ValueConverter<ResponseTrainingItem, TrainingItem>> itemMapper, Provider<ValueConverter<TrainingItem, List<TrainingJoinCardObject>>> itemListMapper, Provider<ValueConverter<TrainingItem, Training2>> itemSnapshotMapper, Provider<ValueConverter<CardItem, ValviNixItem>> cardItemMapper, Provider<ValueConverter<TrainingItem, TrainingDataObject>> itemDetailMapper, Provider<ValueConverter<TrainingProgress, TrainingProgressObject>> progressMapper, Provider<ValueConverter<TrainingItem, List<TrainingHashTagObject>>> itemRelatedMapper, Provider<ValueConverter<TrainingItem, TrainingObjectWithPosition>> itemIdsMapper, Provider<ValueConverter<ResponseTrainingCategories, TrainingCategoriesPageHolder>> categoriesMapper) {
        this.trainingApi = trainingApi;
        this.trainingCache = trainingCache;
        this.trainingDao = trainingDao;
        this.progressStore = progressStore;
        this.syncManager = syncManager;
        this.networkClient = networkClient;
        this.preferences = preferences;
        this.trainingLocal = trainingLocal;
        this.clock = clock;
        this.database = database;
        this.cacheStore = cacheStore;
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
 * Only stores the providers. Nothing is resolved until get() is called.
 */
public static TrainingRepositoryFactory create(Provider<TrainingCategoryDao2> trainingApi, Provider<DaoProvider> trainingCache, Provider<CardRemoteSource> trainingDao, Provider<TrainingQueryDao> progressStore, Provider<HashtagInserter> syncManager, Provider<ProgressDao> networkClient, Provider<ReportDao> preferences, Provider<ValviNixJoinInserter> trainingLocal, Provider<MediaQualityStore> clock, Provider<SkillcupDatabase> database, Provider<ApiService> cacheStore, Provider<Gson> gson, Provider<ValueConverter<ResponseTrainingProgressItem, TrainingProgress>> progressItemMapper, Provider<ValueConverter<ResponseTrainingItem, TrainingItem>> itemMapper, Provider<ValueConverter<TrainingItem, List<TrainingJoinCardObject>>> itemListMapper, Provider<ValueConverter<TrainingItem, Training2>> itemSnapshotMapper, Provider<ValueConverter<CardItem, ValviNixItem>> cardItemMapper, Provider<ValueConverter<TrainingItem, TrainingDataObject>> itemDetailMapper, Provider<ValueConverter<TrainingProgress, TrainingProgressObject>> progressMapper, Provider<ValueConverter<TrainingItem, List<TrainingHashTagObject>>> itemRelatedMapper, Provider<ValueConverter<TrainingItem, TrainingObjectWithPosition>> itemIdsMapper, Provider<ValueConverter<ResponseTrainingCategories, TrainingCategoriesPageHolder>> categoriesMapper) {
        return new TrainingRepositoryFactory(trainingApi, trainingCache, trainingDao, progressStore, syncManager, networkClient, preferences, trainingLocal, clock, database, cacheStore, gson, progressItemMapper, itemMapper, itemListMapper, itemSnapshotMapper, cardItemMapper, itemDetailMapper, progressMapper, itemRelatedMapper, itemIdsMapper, categoriesMapper);
    }

/**
 * Builds the repository from already-resolved dependencies, so it can be called without any
 * providers. The arguments are forwarded in the exact order of the TrainingRepositoryImpl
 * constructor. All 22 types differ, including the generic arguments of each ValueConverter, so a
 * misordered argument fails to compile instead of wiring the wrong dependency.
 */
public static TrainingRepositoryImpl newInstance(TrainingCategoryDao2 trainingApi, DaoProvider trainingCache, CardRemoteSource trainingDao, TrainingQueryDao progressStore, HashtagInserter syncManager, ProgressDao networkClient, ReportDao preferences, ValviNixJoinInserter trainingLocal, MediaQualityStore clock, SkillcupDatabase database, ApiService cacheStore, Gson gson, ValueConverter<ResponseTrainingProgressItem, TrainingProgress> progressItemMapper, ValueConverter<ResponseTrainingItem, TrainingItem> itemMapper, ValueConverter<TrainingItem, List<TrainingJoinCardObject>> itemListMapper, ValueConverter<TrainingItem, Training2> itemSnapshotMapper, ValueConverter<CardItem, ValviNixItem> cardItemMapper, ValueConverter<TrainingItem, TrainingDataObject> itemDetailMapper, ValueConverter<TrainingProgress, TrainingProgressObject> progressMapper, ValueConverter<TrainingItem, List<TrainingHashTagObject>> itemRelatedMapper, ValueConverter<TrainingItem, TrainingObjectWithPosition> itemIdsMapper, ValueConverter<ResponseTrainingCategories, TrainingCategoriesPageHolder> categoriesMapper) {
        return new TrainingRepositoryImpl(trainingApi, trainingCache, trainingDao, progressStore, syncManager, networkClient, preferences, trainingLocal, clock, database, cacheStore, gson, progressItemMapper, itemMapper, itemListMapper, itemSnapshotMapper, cardItemMapper, itemDetailMapper, progressMapper, itemRelatedMapper, itemIdsMapper, categoriesMapper);
    }

/**
 * Every call calls get() on all 22 providers and builds a new TrainingRepositoryImpl. This factory
 * keeps no instance of its own between calls.
 */
@Override
    public TrainingRepositoryImpl get() {
        return newInstance(trainingApi.get(), trainingCache.get(), trainingDao.get(), progressStore.get(), syncManager.get(), networkClient.get(), preferences.get(), trainingLocal.get(), clock.get(), database.get(), cacheStore.get(), gson.get(), progressItemMapper.get(), itemMapper.get(), itemListMapper.get(), itemSnapshotMapper.get(), cardItemMapper.get(), itemDetailMapper.get(), progressMapper.get(), itemRelatedMapper.get(), itemIdsMapper.get(), categoriesMapper.get());
    }
}
