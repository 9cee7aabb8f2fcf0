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
import app.media2.MediaQualityListener;
import app.prefs.KeyValueStore;
import app.training3.TrainingRepository;
import app.trajectory.ContentDao;
import trajectory.TrajectoryStageObject;
import trajectory.TrajectoryContentDataObject;
import trajectory.TrajectoryStageProgressObject;
import app.trajectory.TrajectoryContent2;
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
public final class TrajectoryDetailsFactory implements DaggerFactory<TrajectoryRepositoryImpl2> {
  private final DaggerProvider<ApiService> apiProvider;

  /**
   * Ten converters follow, in the same order they are passed on to the repository.
   */
  private final DaggerProvider<ValueConverter<ResponseTrajectoryWithStats, TrajectoryContentItem>> trajectoryMapperProvider;

  private final DaggerProvider<ValueConverter<ResponseStageStatsItemWithInfo, TrajectoryStageProgressHolder>> stageMapperProvider;

  /**
   * Three converters start from TrajectoryContentItem: this one, the next one and
   * shareItemsProvider. They differ only in output type, so their generic types keep a swap from
   * compiling.
   */
  private final DaggerProvider<ValueConverter<TrajectoryContentItem, TrajectoryContentDataObject>> contentMapperProvider;

  private final DaggerProvider<ValueConverter<TrajectoryContentItem, TrajectoryContent2>> contentProgressMapperProvider;

  private final DaggerProvider<ValueConverter<TrajectoryStageItem, TrajectoryStageObject>> stageItemMapperProvider;

  private final DaggerProvider<ValueConverter<TrajectoryLessonEntityItem, TrajectoryLessonEntityObject>> lessonEntityMapperProvider;

  private final DaggerProvider<ValueConverter<TrajectoryLessonItem, TrajectoryLessonObject>> lessonMapperProvider;

  private final DaggerProvider<ValueConverter<TrajectoryLessonProgressItem, TrajectoryLessonProgressObject>> lessonProgressMapperProvider;

  private final DaggerProvider<ValueConverter<TrajectoryStageProgressItem, TrajectoryStageProgressObject>> stageProgressMapperProvider;

  private final DaggerProvider<SkillcupDatabase> databaseProvider;

  /**
   * From here on, field names don't match their types. This field holds a MediaQualityListener,
   * trajectoryCacheProvider a ContentDao, contentCacheProvider a CardRepository, and storeProvider
   * a TrainingRepository. progressProvider holds a ReportRepository, timeProvider a
   * CardCommentRepository, sharingProvider a HashtagInserter, and sessionProvider a KeyValueStore.
   * Wire by type, not by name.
   */
  private final DaggerProvider<MediaQualityListener> trajectoryApiProvider;

  private final DaggerProvider<ContentDao> trajectoryCacheProvider;

  private final DaggerProvider<CardRepository> contentCacheProvider;

  private final DaggerProvider<TrainingRepository> storeProvider;

  private final DaggerProvider<ReportRepository> progressProvider;

  private final DaggerProvider<CardCommentRepository> timeProvider;

  /**
   * Converts one content item into its list of hashtag objects.
   */
  private final DaggerProvider<ValueConverter<TrajectoryContentItem, List<TrajectoryHashTagObject>>> shareItemsProvider;

  private final DaggerProvider<HashtagInserter> sharingProvider;

  private final DaggerProvider<KeyValueStore> sessionProvider;

  /**
   * Private, so instances come only from create.
   */
  private TrajectoryDetailsFactory(
      DaggerProvider<ApiService> apiProvider,
      DaggerProvider<ValueConverter<ResponseTrajectoryWithStats, TrajectoryContentItem>> trajectoryMapperProvider,
      DaggerProvider<ValueConverter<ResponseStageStatsItemWithInfo, TrajectoryStageProgressHolder>> stageMapperProvider,
      DaggerProvider<ValueConverter<TrajectoryContentItem, TrajectoryContentDataObject>> contentMapperProvider,
      DaggerProvider<ValueConverter<TrajectoryContentItem, TrajectoryContent2>> contentProgressMapperProvider,
      DaggerProvider<ValueConverter<TrajectoryStageItem, TrajectoryStageObject>> stageItemMapperProvider,
      DaggerProvider<ValueConverter<TrajectoryLessonEntityItem, TrajectoryLessonEntityObject>> lessonEntityMapperProvider,
      DaggerProvider<ValueConverter<TrajectoryLessonItem, TrajectoryLessonObject>> lessonMapperProvider,
      DaggerProvider<ValueConverter<TrajectoryLessonProgressItem, TrajectoryLessonProgressObject>> lessonProgressMapperProvider,
      DaggerProvider<ValueConverter<TrajectoryStageProgressItem, TrajectoryStageProgressObject>> stageProgressMapperProvider,
      DaggerProvider<SkillcupDatabase> databaseProvider,
      DaggerProvider<MediaQualityListener> trajectoryApiProvider,
      DaggerProvider<ContentDao> trajectoryCacheProvider,
      DaggerProvider<CardRepository> contentCacheProvider,
      DaggerProvider<TrainingRepository> storeProvider,
      DaggerProvider<ReportRepository> progressProvider,
      DaggerProvider<CardCommentRepository> timeProvider,
      DaggerProvider<ValueConverter<TrajectoryContentItem, List<TrajectoryHashTagObject>>> shareItemsProvider,
      DaggerProvider<HashtagInserter> sharingProvider,
      DaggerProvider<KeyValueStore> sessionProvider) {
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
      DaggerProvider<ApiService> apiProvider,
      DaggerProvider<ValueConverter<ResponseTrajectoryWithStats, TrajectoryContentItem>> trajectoryMapperProvider,
      DaggerProvider<ValueConverter<ResponseStageStatsItemWithInfo, TrajectoryStageProgressHolder>> stageMapperProvider,
      DaggerProvider<ValueConverter<TrajectoryContentItem, TrajectoryContentDataObject>> contentMapperProvider,
      DaggerProvider<ValueConverter<TrajectoryContentItem, TrajectoryContent2>> contentProgressMapperProvider,
      DaggerProvider<ValueConverter<TrajectoryStageItem, TrajectoryStageObject>> stageItemMapperProvider,
      DaggerProvider<ValueConverter<TrajectoryLessonEntityItem, TrajectoryLessonEntityObject>> lessonEntityMapperProvider,
      DaggerProvider<ValueConverter<TrajectoryLessonItem, TrajectoryLessonObject>> lessonMapperProvider,
      DaggerProvider<ValueConverter<TrajectoryLessonProgressItem, TrajectoryLessonProgressObject>> lessonProgressMapperProvider,
      DaggerProvider<ValueConverter<TrajectoryStageProgressItem, TrajectoryStageProgressObject>> stageProgressMapperProvider,
      DaggerProvider<SkillcupDatabase> databaseProvider,
      DaggerProvider<MediaQualityListener> trajectoryApiProvider,
      DaggerProvider<ContentDao> trajectoryCacheProvider,
      DaggerProvider<CardRepository> contentCacheProvider,
      DaggerProvider<TrainingRepository> storeProvider,
      DaggerProvider<ReportRepository> progressProvider,
      DaggerProvider<CardCommentRepository> timeProvider,
      DaggerProvider<ValueConverter<TrajectoryContentItem, List<TrajectoryHashTagObject>>> shareItemsProvider,
      DaggerProvider<HashtagInserter> sharingProvider,
      DaggerProvider<KeyValueStore> sessionProvider) {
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
      ValueConverter<TrajectoryContentItem, TrajectoryContent2> contentProgressMapper,
      ValueConverter<TrajectoryStageItem, TrajectoryStageObject> stageItemMapper,
      ValueConverter<TrajectoryLessonEntityItem, TrajectoryLessonEntityObject> lessonEntityMapper,
      ValueConverter<TrajectoryLessonItem, TrajectoryLessonObject> lessonMapper,
      ValueConverter<TrajectoryLessonProgressItem, TrajectoryLessonProgressObject> lessonProgressMapper,
      ValueConverter<TrajectoryStageProgressItem, TrajectoryStageProgressObject> stageProgressMapper,
      SkillcupDatabase database, MediaQualityListener trajectoryApi,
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
