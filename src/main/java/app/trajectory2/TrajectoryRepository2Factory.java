/*
 * Turns providers for twenty dependencies into a TrajectoryRepositoryImpl2. create keeps the
 * providers in final fields through the private constructor; get asks each provider for its
 * current value and passes the results to the static provide, which calls the repository
 * constructor. Apart from those fields, which are set once and only read afterwards, the factory
 * holds no state. Callers that already hold the instances can call provide directly and skip the
 * providers. No two of the twenty parameter types are the same, so arguments in swapped positions
 * fail to compile instead of reaching the wrong slot.
 */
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
public final class TrajectoryRepository2Factory implements Factory<TrajectoryRepositoryImpl2> {
  /**
   * First argument in every list. Holding a Provider instead of an ApiService defers the lookup to
   * each get() call, so a repository receives whatever the provider returns at that moment, not at
   * factory construction.
   */
  private final Provider<ApiService> apiProvider;

  /**
   * Ten converters follow, in the same order they are passed on to the repository.
   */
  private final Provider<ValueConverter<ResponseTrajectoryWithStats, TrajectoryContentItem>> trajectoryMapperProvider;

  /**
   * Second argument; like trajectoryMapperProvider it starts from a Response type, while the seven
   * converters after it start from TrajectoryContentItem or from stage and lesson items.
   */
  private final Provider<ValueConverter<ResponseStageStatsItemWithInfo, TrajectoryStageProgressHolder>> stageMapperProvider;

  /**
   * Three converters start from TrajectoryContentItem: this one, the next one and
   * hashTagConverterProvider. They differ only in output type, so their generic types keep a swap from
   * compiling.
   */
  private final Provider<ValueConverter<TrajectoryContentItem, TrajectoryContentDataObject>> contentMapperProvider;

  /**
   * Fifth argument; TrajectoryContentObject and TrajectoryContentDataObject both come from package
   * trajectory, so these two slots differ only in the output class.
   */
  private final Provider<ValueConverter<TrajectoryContentItem, TrajectoryContentObject>> contentProgressMapperProvider;

  /**
   * Sixth argument. TrajectoryStageObject and TrajectoryStageProgressObject come from package
   * trajectory, while the three lesson objects below come from app.trajectory; the imports fix
   * which class fills each slot, so a same-named class from another package would not fit.
   */
  private final Provider<ValueConverter<TrajectoryStageItem, TrajectoryStageObject>> stageItemMapperProvider;

  /**
   * Arguments seven to nine are the lesson converters: lesson entity, lesson and lesson progress,
   * in that order.
   */
  private final Provider<ValueConverter<TrajectoryLessonEntityItem, TrajectoryLessonEntityObject>> lessonEntityMapperProvider;

  private final Provider<ValueConverter<TrajectoryLessonItem, TrajectoryLessonObject>> lessonMapperProvider;

  private final Provider<ValueConverter<TrajectoryLessonProgressItem, TrajectoryLessonProgressObject>> lessonProgressMapperProvider;

  /**
   * Tenth argument and the last of the nine converters kept together; its input
   * TrajectoryStageProgressItem is a different type from the TrajectoryStageProgressHolder that
   * stageMapperProvider outputs.
   */
  private final Provider<ValueConverter<TrajectoryStageProgressItem, TrajectoryStageProgressObject>> stageProgressMapperProvider;

  /**
   * Arguments 11 to 17 are plain service types, starting with the database and ending with
   * CardCommentRepository.
   */
  private final Provider<SkillcupDatabase> databaseProvider;

  /**
   * The field names here and at commentsInteractorProvider and hashTagDaoProvider differ from
   * their types; the type, MediaQualityStore in this case, is what decides the slot.
   */
  private final Provider<MediaQualityStore> mediaPersistentStoreProvider;

  /**
   * Thirteenth argument; ContentDao comes from its own provider, separate from the
   * SkillcupDatabase passed as argument 11.
   */
  private final Provider<ContentDao> trajectoryContentDaoProvider;

  /**
   * The card, training, report and comment repositories, arguments 14 to 17, are only forwarded;
   * the factory calls nothing on them.
   */
  private final Provider<CardRepository> cardRepositoryProvider;

  private final Provider<TrainingRepository> trainingRepositoryProvider;

  private final Provider<ReportRepository> reportRepositoryProvider;

  private final Provider<CardCommentRepository> commentsInteractorProvider;

  /**
   * Converts one content item into its list of hashtag objects.
   */
  private final Provider<ValueConverter<TrajectoryContentItem, List<TrajectoryHashTagObject>>> hashTagConverterProvider;

  /**
   * Nineteenth argument. The tenth converter, hashTagConverterProvider, sits just before it as
   * argument 18, apart from the nine converters at positions 2 to 10.
   */
  private final Provider<HashtagInserter> hashTagDaoProvider;

  /**
   * Twentieth and last argument. Adding a dependency means extending the fields, the constructor,
   * create, provide and the call in get() in step, since each spells out all twenty.
   */
  private final Provider<KeyValueStore> keyValueStoreProvider;

  /**
   * Private, so instances come only from create.
   */
  private TrajectoryRepository2Factory(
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
      Provider<MediaQualityStore> mediaPersistentStoreProvider,
      Provider<ContentDao> trajectoryContentDaoProvider,
      Provider<CardRepository> cardRepositoryProvider,
      Provider<TrainingRepository> trainingRepositoryProvider,
      Provider<ReportRepository> reportRepositoryProvider,
      Provider<CardCommentRepository> commentsInteractorProvider,
      Provider<ValueConverter<TrajectoryContentItem, List<TrajectoryHashTagObject>>> hashTagConverterProvider,
      Provider<HashtagInserter> hashTagDaoProvider,
      Provider<KeyValueStore> keyValueStoreProvider) {
    // Providers are stored as given. A null one is not checked here and only fails with a
    // NullPointerException when get() calls it.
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
    this.mediaPersistentStoreProvider = mediaPersistentStoreProvider;
    this.trajectoryContentDaoProvider = trajectoryContentDaoProvider;
    this.cardRepositoryProvider = cardRepositoryProvider;
    this.trainingRepositoryProvider = trainingRepositoryProvider;
    this.reportRepositoryProvider = reportRepositoryProvider;
    this.commentsInteractorProvider = commentsInteractorProvider;
    // Each assignment pairs a parameter with the field of the same name; since every type is
    // different, assigning one to another field would not compile.
    this.hashTagConverterProvider = hashTagConverterProvider;
    this.hashTagDaoProvider = hashTagDaoProvider;
    this.keyValueStoreProvider = keyValueStoreProvider;
  }

  /**
   * Parameter order here, in the constructor, in provide and in get must stay identical. All
   * twenty arguments are positional, and the non-converter types could be matched wrongly by name
   * alone.
   */
  public static TrajectoryRepository2Factory create(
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
      Provider<MediaQualityStore> mediaPersistentStoreProvider,
      Provider<ContentDao> trajectoryContentDaoProvider,
      Provider<CardRepository> cardRepositoryProvider,
      Provider<TrainingRepository> trainingRepositoryProvider,
      Provider<ReportRepository> reportRepositoryProvider,
      Provider<CardCommentRepository> commentsInteractorProvider,
      Provider<ValueConverter<TrajectoryContentItem, List<TrajectoryHashTagObject>>> hashTagConverterProvider,
      Provider<HashtagInserter> hashTagDaoProvider,
      Provider<KeyValueStore> keyValueStoreProvider) {
    // Only wraps the providers. None is asked for a value here, so a provider that fails does so
    // on the first get(), not at create.
    return new TrajectoryRepository2Factory(apiProvider, trajectoryMapperProvider, stageMapperProvider, contentMapperProvider, contentProgressMapperProvider, stageItemMapperProvider, lessonEntityMapperProvider, lessonMapperProvider, lessonProgressMapperProvider, stageProgressMapperProvider, databaseProvider, mediaPersistentStoreProvider, trajectoryContentDaoProvider, cardRepositoryProvider, trainingRepositoryProvider, reportRepositoryProvider, commentsInteractorProvider, hashTagConverterProvider, hashTagDaoProvider, keyValueStoreProvider);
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
      SkillcupDatabase database, MediaQualityStore mediaPersistentStore,
      ContentDao trajectoryContentDao, CardRepository cardRepository, TrainingRepository trainingRepository,
      ReportRepository reportRepository, CardCommentRepository commentsInteractor,
      ValueConverter<TrajectoryContentItem, List<TrajectoryHashTagObject>> hashTagConverter,
      HashtagInserter hashTagDao, KeyValueStore keyValueStore) {
    // Each call makes a new TrajectoryRepositoryImpl2, with the arguments in field order: for
    // example database goes eleventh and keyValueStore twentieth.
    return new TrajectoryRepositoryImpl2(api, trajectoryMapper, stageMapper, contentMapper, contentProgressMapper, stageItemMapper, lessonEntityMapper, lessonMapper, lessonProgressMapper, stageProgressMapper, database, mediaPersistentStore, trajectoryContentDao, cardRepository, trainingRepository, reportRepository, commentsInteractor, hashTagConverter, hashTagDao, keyValueStore);
  }

  /**
   * Java evaluates arguments left to right, so the providers are asked in field order. If
   * databaseProvider, the eleventh, throws, the nine providers after it are never asked and no
   * repository is built.
   */
  @Override
  public TrajectoryRepositoryImpl2 get() {
    // Every call returns a distinct repository. Any sharing of dependencies must come from the
    // providers themselves.
    return provide(apiProvider.get(), trajectoryMapperProvider.get(), stageMapperProvider.get(), contentMapperProvider.get(), contentProgressMapperProvider.get(), stageItemMapperProvider.get(), lessonEntityMapperProvider.get(), lessonMapperProvider.get(), lessonProgressMapperProvider.get(), stageProgressMapperProvider.get(), databaseProvider.get(), mediaPersistentStoreProvider.get(), trajectoryContentDaoProvider.get(), cardRepositoryProvider.get(), trainingRepositoryProvider.get(), reportRepositoryProvider.get(), commentsInteractorProvider.get(), hashTagConverterProvider.get(), hashTagDaoProvider.get(), keyValueStoreProvider.get());
  }
}
