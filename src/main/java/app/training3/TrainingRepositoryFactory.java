package app.training3;

import app.api.ApiService;
import app.card.CardItem;
import app.card.CardRemoteSource;
import app.convert.ValueConverter;
import app.hashtag.HashtagInserter;
import app.hashtag.TrainingHashTagObject;
import app.media2.MediaQualityListener;
import app.report.ReportDao;
import app.training.data.DaoProvider;
import app.training.data.ValviNixJoinInserter;
import app.training.data.TrainingCategoryDao2;
import app.training.data.TrainingData;
import app.training.data.TrainingItemData;
import app.training.data.TrainingJoinCard;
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

import rn.d_2;
import rn.h_2;

import training.progress.ProgressDao;
import training.progress.TrainingProgressObject;

/**
 * Provider that builds TrainingRepositoryImpl from 22 injected providers. Each field's type, not
 * its name, says what it supplies: trainingApi holds TrainingCategoryDao2, networkClient holds
 * ProgressDao, clock holds MediaQualityListener, and cacheStore holds ApiService. Read the generic
 * type before reusing a field.
 */
public final class TrainingRepositoryFactory implements d_2<TrainingRepositoryImpl> {
    private final h_2<TrainingCategoryDao2> trainingApi;

    private final h_2<DaoProvider> trainingCache;

    private final h_2<CardRemoteSource> trainingDao;

    private final h_2<TrainingQueryDao> progressStore;

    private final h_2<HashtagInserter> syncManager;

    private final h_2<ProgressDao> networkClient;

    private final h_2<ReportDao> preferences;

    private final h_2<ValviNixJoinInserter> trainingLocal;

    private final h_2<MediaQualityListener> clock;

    private final h_2<SkillcupDatabase> database;

    private final h_2<ApiService> cacheStore;

    private final h_2<Gson> gson;

    private final h_2<ValueConverter<ResponseTrainingProgressItem, TrainingProgress>> progressItemMapper;

    private final h_2<ValueConverter<ResponseTrainingItem, TrainingItem>> itemMapper;

    private final h_2<ValueConverter<TrainingItem, List<TrainingJoinCard>>> itemListMapper;

    private final h_2<ValueConverter<TrainingItem, TrainingItemData>> itemSnapshotMapper;

    private final h_2<ValueConverter<CardItem, ValviNixItem>> cardItemMapper;

    private final h_2<ValueConverter<TrainingItem, TrainingData>> itemDetailMapper;

    private final h_2<ValueConverter<TrainingProgress, TrainingProgressObject>> progressMapper;

    private final h_2<ValueConverter<TrainingItem, List<TrainingHashTagObject>>> itemRelatedMapper;

    private final h_2<ValueConverter<TrainingItem, TrainingObjectWithPosition>> itemIdsMapper;

    private final h_2<ValueConverter<ResponseTrainingCategories, TrainingCategoriesPageHolder>> categoriesMapper;

    /**
     * The constructor is private, so create is the only way to get a factory. The parameter order
     * must stay identical across this constructor, create and newInstance.
     */
    private TrainingRepositoryFactory(h_2<TrainingCategoryDao2> trainingApi, h_2<DaoProvider> trainingCache, h_2<CardRemoteSource> trainingDao, h_2<TrainingQueryDao> progressStore, h_2<HashtagInserter> syncManager, h_2<ProgressDao> networkClient, h_2<ReportDao> preferences, h_2<ValviNixJoinInserter> trainingLocal, h_2<MediaQualityListener> clock, h_2<SkillcupDatabase> database, h_2<ApiService> cacheStore, h_2<Gson> gson, h_2<ValueConverter<ResponseTrainingProgressItem, TrainingProgress>> progressItemMapper, h_2<ValueConverter<ResponseTrainingItem, TrainingItem>> itemMapper, h_2<ValueConverter<TrainingItem, List<TrainingJoinCard>>> itemListMapper, h_2<ValueConverter<TrainingItem, TrainingItemData>> itemSnapshotMapper, h_2<ValueConverter<CardItem, ValviNixItem>> cardItemMapper, h_2<ValueConverter<TrainingItem, TrainingData>> itemDetailMapper, h_2<ValueConverter<TrainingProgress, TrainingProgressObject>> progressMapper, h_2<ValueConverter<TrainingItem, List<TrainingHashTagObject>>> itemRelatedMapper, h_2<ValueConverter<TrainingItem, TrainingObjectWithPosition>> itemIdsMapper, h_2<ValueConverter<ResponseTrainingCategories, TrainingCategoriesPageHolder>> categoriesMapper) {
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
public static TrainingRepositoryFactory create(h_2<TrainingCategoryDao2> trainingApi, h_2<DaoProvider> trainingCache, h_2<CardRemoteSource> trainingDao, h_2<TrainingQueryDao> progressStore, h_2<HashtagInserter> syncManager, h_2<ProgressDao> networkClient, h_2<ReportDao> preferences, h_2<ValviNixJoinInserter> trainingLocal, h_2<MediaQualityListener> clock, h_2<SkillcupDatabase> database, h_2<ApiService> cacheStore, h_2<Gson> gson, h_2<ValueConverter<ResponseTrainingProgressItem, TrainingProgress>> progressItemMapper, h_2<ValueConverter<ResponseTrainingItem, TrainingItem>> itemMapper, h_2<ValueConverter<TrainingItem, List<TrainingJoinCard>>> itemListMapper, h_2<ValueConverter<TrainingItem, TrainingItemData>> itemSnapshotMapper, h_2<ValueConverter<CardItem, ValviNixItem>> cardItemMapper, h_2<ValueConverter<TrainingItem, TrainingData>> itemDetailMapper, h_2<ValueConverter<TrainingProgress, TrainingProgressObject>> progressMapper, h_2<ValueConverter<TrainingItem, List<TrainingHashTagObject>>> itemRelatedMapper, h_2<ValueConverter<TrainingItem, TrainingObjectWithPosition>> itemIdsMapper, h_2<ValueConverter<ResponseTrainingCategories, TrainingCategoriesPageHolder>> categoriesMapper) {
        return new TrainingRepositoryFactory(trainingApi, trainingCache, trainingDao, progressStore, syncManager, networkClient, preferences, trainingLocal, clock, database, cacheStore, gson, progressItemMapper, itemMapper, itemListMapper, itemSnapshotMapper, cardItemMapper, itemDetailMapper, progressMapper, itemRelatedMapper, itemIdsMapper, categoriesMapper);
    }

/**
 * Builds the repository from already-resolved dependencies, so it can be called without any
 * providers. The arguments are forwarded in the exact order of the TrainingRepositoryImpl
 * constructor. All 22 types differ, including the generic arguments of each ValueConverter, so a
 * misordered argument fails to compile instead of wiring the wrong dependency.
 */
public static TrainingRepositoryImpl newInstance(TrainingCategoryDao2 trainingApi, DaoProvider trainingCache, CardRemoteSource trainingDao, TrainingQueryDao progressStore, HashtagInserter syncManager, ProgressDao networkClient, ReportDao preferences, ValviNixJoinInserter trainingLocal, MediaQualityListener clock, SkillcupDatabase database, ApiService cacheStore, Gson gson, ValueConverter<ResponseTrainingProgressItem, TrainingProgress> progressItemMapper, ValueConverter<ResponseTrainingItem, TrainingItem> itemMapper, ValueConverter<TrainingItem, List<TrainingJoinCard>> itemListMapper, ValueConverter<TrainingItem, TrainingItemData> itemSnapshotMapper, ValueConverter<CardItem, ValviNixItem> cardItemMapper, ValueConverter<TrainingItem, TrainingData> itemDetailMapper, ValueConverter<TrainingProgress, TrainingProgressObject> progressMapper, ValueConverter<TrainingItem, List<TrainingHashTagObject>> itemRelatedMapper, ValueConverter<TrainingItem, TrainingObjectWithPosition> itemIdsMapper, ValueConverter<ResponseTrainingCategories, TrainingCategoriesPageHolder> categoriesMapper) {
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
