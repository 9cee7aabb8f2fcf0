package app.trajectory2;

import app.convert.ValueConverter;

import com.oblezo.data.api.responses.trajectory.ResponseStageStatsItemWithInfo;
import com.oblezo.data.api.responses.trajectory.ResponseTrajectoryWithStats;
import com.oblezo.data.persistent.SkillcupDatabase;
import com.oblezo.domain.entity.trajectory.TrajectoryContentItem;
import com.oblezo.domain.entity.trajectory.TrajectoryLessonEntityItem;
import com.oblezo.domain.entity.trajectory.TrajectoryLessonItem;
import com.oblezo.domain.entity.trajectory.TrajectoryLessonProgressItem;
import com.oblezo.domain.entity.trajectory.TrajectoryStageItem;
import com.oblezo.domain.entity.trajectory.TrajectoryStageProgressHolder;
import com.oblezo.domain.entity.trajectory.TrajectoryStageProgressItem;

import java.util.List;

import app.api.ApiService;
import app.hashtag.HashtagInserter;
import app.hashtag.TrajectoryHashTagObject;
import app.content.CardCommentRepository;
import app.reports.ReportRepository;
import app.media2.MediaQualityStore;
import app.prefs.KeyValueStore;
import app.training3.TrainingRepository;
import app.trajectory.ContentDao;
import trajectory.TrajectoryStageObject;
import trajectory.TrajectoryContentDataObject;
import trajectory.TrajectoryStageProgressObject;
import trajectory.TrajectoryContentObject;
import app.trajectory.TrajectoryLessonEntityObject;
import app.trajectory.TrajectoryLessonObject;
import app.trajectory.TrajectoryLessonProgressObject;
import card.repository.CardRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new TrajectoryRepositoryImpl2 on every get() from twenty dependencies. Nothing is
 * cached here, and each call asks all twenty providers for their current instance.
 */
public final class TrajectoryDetailsFactory implements Factory<TrajectoryRepositoryImpl2> {
  private final Provider<ApiService> apiProvider;

  /**
   * Ten converters follow, in the same order they are passed on to the repository.
   */
  private final Provider<ValueConverter<ResponseTrajectoryWithStats, TrajectoryContentItem>> trajectoryMapperProvider;

  private final Provider<ValueConverter<ResponseStageStatsItemWithInfo, TrajectoryStageProgressHolder>> stageMapperProvider;

  /**
   * Three converters start from TrajectoryContentItem: this one, the next one and
   * shareItemsProvider. They differ only in output type, so their generic types keep a swap from
   * compiling.
   */
  private final Provider<ValueConverter<TrajectoryContentItem, TrajectoryContentDataObject>> contentMapperProvider;

  private final Provider<ValueConverter<TrajectoryContentItem, TrajectoryContentObject>> contentProgressMapperProvider;

  private final Provider<ValueConverter<TrajectoryStageItem, TrajectoryStageObject>> stageItemMapperProvider;

  private final Provider<ValueConverter<TrajectoryLessonEntityItem, TrajectoryLessonEntityObject>> lessonEntityMapperProvider;

  private final Provider<ValueConverter<TrajectoryLessonItem, TrajectoryLessonObject>> lessonMapperProvider;

  private final Provider<ValueConverter<TrajectoryLessonProgressItem, TrajectoryLessonProgressObject>> lessonProgressMapperProvider;

  private final Provider<ValueConverter<TrajectoryStageProgressItem, TrajectoryStageProgressObject>> stageProgressMapperProvider;

  private final Provider<SkillcupDatabase> databaseProvider;

  /**
   * From here on, field names don't match their types. This field holds a MediaQualityStore,
   * trajectoryCacheProvider a ContentDao, contentCacheProvider a CardRepository, and storeProvider
   * a TrainingRepository. progressProvider holds a ReportRepository, timeProvider a
   * CardCommentRepository, sharingProvider a HashtagInserter, and sessionProvider a KeyValueStore.
   * Wire by type, not by name.
   */
  private final Provider<MediaQualityStore> trajectoryApiProvider;

  private final Provider<ContentDao> trajectoryCacheProvider;

  private final Provider<CardRepository> contentCacheProvider;

  private final Provider<TrainingRepository> storeProvider;

  private final Provider<ReportRepository> progressProvider;

  private final Provider<CardCommentRepository> timeProvider;

  /**
   * Converts one content item into its list of hashtag objects.
   */
  private final Provider<ValueConverter<TrajectoryContentItem, List<TrajectoryHashTagObject>>> shareItemsProvider;

  private final Provider<HashtagInserter> sharingProvider;

  private final Provider<KeyValueStore> sessionProvider;

  /**
   * Private, so instances come only from create.
   */
  private TrajectoryDetailsFactory(
      Provider<ApiService> apiProvider,
      Provider<ValueConverter<ResponseTrajectoryWithStats, TrajectoryContentItem>> trajectoryMapperProvider,
      Provider<ValueConverter<ResponseStageStatsItemWithInfo, TrajectoryStageProgressHolder>> stageMapperProvider,
      Provider<ValueConverter<TrajectoryContentItem, TrajectoryContentDataObject>> contentMapperProvider,
      Provider<ValueConverter<TrajectoryContentItem, TrajectoryContentObject>> contentProgressMapperProvider,
      Provider<ValueConverter<TrajectoryStageItem, TrajectoryStageObject>> stageItemMapperProvider,
      Provider<ValueConverter<TrajectoryLessonEntityItem, TrajectoryLessonEntityObject>> lessonEntityMapperProvider,
      Provider<ValueConverter<TrajectoryLessonItem, TrajectoryLessonObject>> lessonMapperProvider,
      Provider<ValueConverter<TrajectoryLessonProgressItem, TrajectoryLessonProgressObject>> lessonProgressMapperProvider,
      Provider<ValueConverter<TrajectoryStageProgressItem, TrajectoryStageProgressObject>> stageProgressMapperProvider,
      Provider<SkillcupDatabase> databaseProvider,
      Provider<MediaQualityStore> trajectoryApiProvider,
      Provider<ContentDao> trajectoryCacheProvider,
      Provider<CardRepository> contentCacheProvider,
      Provider<TrainingRepository> storeProvider,
      Provider<ReportRepository> progressProvider,
      Provider<CardCommentRepository> timeProvider,
      Provider<ValueConverter<TrajectoryContentItem, List<TrajectoryHashTagObject>>> shareItemsProvider,
      Provider<HashtagInserter> sharingProvider,
      Provider<KeyValueStore> sessionProvider) {
    this.apiProvider = apiProvider;
    this.trajectoryMapperProvider = trajectoryMapperProvider;
    this.stageMapperProvider = stageMapperProvider;
    this.contentMapperProvider = contentMapperProvider;
    this.contentProgressMapperProvider = contentProgressMapperProvider;
    this.stageItemMapperProvider = stageItemMapperProvider;
    this.lessonEntityMapperProvider = lessonEntityMapperProvider;
    this.lessonMapperProvider = lessonMapperProvider;
    this.lessonProgressMapperProvider = lessonProgressMapperProvider;
    this.stageProgressMapperProvider = stageProgressMapperProvider;
    this.databaseProvider = databaseProvider;
    this.trajectoryApiProvider = trajectoryApiProvider;
    this.trajectoryCacheProvider = trajectoryCacheProvider;
    this.contentCacheProvider = contentCacheProvider;
    this.storeProvider = storeProvider;
    this.progressProvider = progressProvider;
    this.timeProvider = timeProvider;
    this.shareItemsProvider = shareItemsProvider;
    this.sharingProvider = sharingProvider;
    this.sessionProvider = sessionProvider;
  }

  /**
   * Parameter order here, in the constructor, in provide and in get must stay identical. All
   * twenty arguments are positional, and the non-converter types could be matched wrongly by name
   * alone.
   */
  public static TrajectoryDetailsFactory create(
      Provider<ApiService> apiProvider,
      Provider<ValueConverter<ResponseTrajectoryWithStats, TrajectoryContentItem>> trajectoryMapperProvider,
      Provider<ValueConverter<ResponseStageStatsItemWithInfo, TrajectoryStageProgressHolder>> stageMapperProvider,
      Provider<ValueConverter<TrajectoryContentItem, TrajectoryContentDataObject>> contentMapperProvider,
      Provider<ValueConverter<TrajectoryContentItem, TrajectoryContentObject>> contentProgressMapperProvider,
      Provider<ValueConverter<TrajectoryStageItem, TrajectoryStageObject>> stageItemMapperProvider,
      Provider<ValueConverter<TrajectoryLessonEntityItem, TrajectoryLessonEntityObject>> lessonEntityMapperProvider,
      Provider<ValueConverter<TrajectoryLessonItem, TrajectoryLessonObject>> lessonMapperProvider,
      Provider<ValueConverter<TrajectoryLessonProgressItem, TrajectoryLessonProgressObject>> lessonProgressMapperProvider,
      Provider<ValueConverter<TrajectoryStageProgressItem, TrajectoryStageProgressObject>> stageProgressMapperProvider,
      Provider<SkillcupDatabase> databaseProvider,
      Provider<MediaQualityStore> trajectoryApiProvider,
      Provider<ContentDao> trajectoryCacheProvider,
      Provider<CardRepository> contentCacheProvider,
      Provider<TrainingRepository> storeProvider,
      Provider<ReportRepository> progressProvider,
      Provider<CardCommentRepository> timeProvider,
      Provider<ValueConverter<TrajectoryContentItem, List<TrajectoryHashTagObject>>> shareItemsProvider,
      Provider<HashtagInserter> sharingProvider,
      Provider<KeyValueStore> sessionProvider) {
    return new TrajectoryDetailsFactory(apiProvider, trajectoryMapperProvider, stageMapperProvider, contentMapperProvider, contentProgressMapperProvider, stageItemMapperProvider, lessonEntityMapperProvider, lessonMapperProvider, lessonProgressMapperProvider, stageProgressMapperProvider, databaseProvider, trajectoryApiProvider, trajectoryCacheProvider, contentCacheProvider, storeProvider, progressProvider, timeProvider, shareItemsProvider, sharingProvider, sessionProvider);
  }

  /**
   * Hands every argument to the constructor unchanged and in order. It is static, so it can be
   * called without a factory instance.
   */
  public static TrajectoryRepositoryImpl2 provide(ApiService api,
      ValueConverter<ResponseTrajectoryWithStats, TrajectoryContentItem> trajectoryMapper,
      ValueConverter<ResponseStageStatsItemWithInfo, TrajectoryStageProgressHolder> stageMapper,
      ValueConverter<TrajectoryContentItem, TrajectoryContentDataObject> contentMapper,
      ValueConverter<TrajectoryContentItem, TrajectoryContentObject> contentProgressMapper,
      ValueConverter<TrajectoryStageItem, TrajectoryStageObject> stageItemMapper,
      ValueConverter<TrajectoryLessonEntityItem, TrajectoryLessonEntityObject> lessonEntityMapper,
      ValueConverter<TrajectoryLessonItem, TrajectoryLessonObject> lessonMapper,
      ValueConverter<TrajectoryLessonProgressItem, TrajectoryLessonProgressObject> lessonProgressMapper,
      ValueConverter<TrajectoryStageProgressItem, TrajectoryStageProgressObject> stageProgressMapper,
      SkillcupDatabase database, MediaQualityStore trajectoryApi,
      ContentDao trajectoryCache, CardRepository contentCache, TrainingRepository store,
      ReportRepository progress, CardCommentRepository time,
      ValueConverter<TrajectoryContentItem, List<TrajectoryHashTagObject>> shareItems,
      HashtagInserter sharing, KeyValueStore session) {
    return new TrajectoryRepositoryImpl2(api, trajectoryMapper, stageMapper, contentMapper, contentProgressMapper, stageItemMapper, lessonEntityMapper, lessonMapper, lessonProgressMapper, stageProgressMapper, database, trajectoryApi, trajectoryCache, contentCache, store, progress, time, shareItems, sharing, session);
  }

  @Override
  public TrajectoryRepositoryImpl2 get() {
    // Every call returns a distinct repository. Any sharing of dependencies must come from the
    // providers themselves.
    return provide(apiProvider.get(), trajectoryMapperProvider.get(), stageMapperProvider.get(), contentMapperProvider.get(), contentProgressMapperProvider.get(), stageItemMapperProvider.get(), lessonEntityMapperProvider.get(), lessonMapperProvider.get(), lessonProgressMapperProvider.get(), stageProgressMapperProvider.get(), databaseProvider.get(), trajectoryApiProvider.get(), trajectoryCacheProvider.get(), contentCacheProvider.get(), storeProvider.get(), progressProvider.get(), timeProvider.get(), shareItemsProvider.get(), sharingProvider.get(), sessionProvider.get());
  }
}
