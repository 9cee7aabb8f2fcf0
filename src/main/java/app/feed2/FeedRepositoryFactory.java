package app.feed2;

import com.oblezo.data.api.responses.ResponseCardItem;
import com.oblezo.data.api.responses.ResponseFeedItem;
import com.oblezo.data.persistent.SkillcupDatabase;
import com.oblezo.domain.entity.FeedDataItem;
import com.oblezo.domain.entity.FeedItem;
import com.oblezo.domain.entity.cards.BasicCard;
import com.google.gson.Gson;

import app.api.ApiService;
import app.comments.CommentRepository;
import app.convert.ValueConverter;
import app.disk.paging.DiskRepository;
import app.exam.di.UserExamAttemptsRepository;
import app.feed.Feed;
import app.feed.FeedDao;
import app.feed.FeedDataObject;
import app.feed.PlainFeedEntity;
import app.reports.ReportRepository;
import card.repository.CardRepository;

import rn.d_2;
import rn.h_2;

/**
 * Provider of FeedRepository2 holding one h_2 per dependency. Arguments bind by position, not by
 * name: for example, clock holds the ApiService and feedApi holds the FeedDao.
 */
public final class FeedRepositoryFactory implements d_2<FeedRepository2> {
  private final h_2<FeedDao> feedApi;

  private final h_2<SkillcupDatabase> database;

  private final h_2<CardRepository> cache;

  private final h_2<DiskRepository> cardStore;

  private final h_2<UserExamAttemptsRepository> remoteSource;

  private final h_2<ReportRepository> syncManager;

  private final h_2<CommentRepository> preferences;

  private final h_2<ApiService> clock;

  private final h_2<Gson> gson;

  private final h_2<ValueConverter<ResponseFeedItem, FeedItem>> feedItemMapper;

  private final h_2<ValueConverter<FeedItem, Feed>> feedItemToDataMapper;

  private final h_2<ValueConverter<FeedItem, PlainFeedEntity>> feedItemToInnerMapper;

  private final h_2<ValueConverter<FeedDataObject, FeedDataItem>> dataItemMapper;

  private final h_2<ValueConverter<ResponseCardItem, BasicCard>> cardItemMapper;

  private FeedRepositoryFactory(
      h_2<FeedDao> feedApi,
      h_2<SkillcupDatabase> database,
      h_2<CardRepository> cache,
      h_2<DiskRepository> cardStore,
      h_2<UserExamAttemptsRepository> remoteSource,
      h_2<ReportRepository> syncManager,
      h_2<CommentRepository> preferences,
      h_2<ApiService> clock,
      h_2<Gson> gson,
      h_2<ValueConverter<ResponseFeedItem, FeedItem>> feedItemMapper,
      h_2<ValueConverter<FeedItem, Feed>> feedItemToDataMapper,
      h_2<ValueConverter<FeedItem, PlainFeedEntity>> feedItemToInnerMapper,
      h_2<ValueConverter<FeedDataObject, FeedDataItem>> dataItemMapper,
      h_2<ValueConverter<ResponseCardItem, BasicCard>> cardItemMapper) {
    this.feedApi = feedApi;
    this.database = database;
    this.cache = cache;
    this.cardStore = cardStore;
    this.remoteSource = remoteSource;
    this.syncManager = syncManager;
    this.preferences = preferences;
    this.clock = clock;
    this.gson = gson;
    this.feedItemMapper = feedItemMapper;
    this.feedItemToDataMapper = feedItemToDataMapper;
    this.feedItemToInnerMapper = feedItemToInnerMapper;
    this.dataItemMapper = dataItemMapper;
    this.cardItemMapper = cardItemMapper;
  }

  /**
   * Resolves every provider on each call, so each get() builds a fresh FeedRepository2 with the
   * dependencies current at that moment.
   */
  @Override
  public FeedRepository2 get() {
    return provideFeedRepository(
        feedApi.get(),
        database.get(),
        cache.get(),
        cardStore.get(),
        remoteSource.get(),
        syncManager.get(),
        preferences.get(),
        clock.get(),
        gson.get(),
        feedItemMapper.get(),
        feedItemToDataMapper.get(),
        feedItemToInnerMapper.get(),
        dataItemMapper.get(),
        cardItemMapper.get());
  }

  /**
   * This is the only way to obtain the factory, since the constructor is private. The argument
   * order must match the constructor's exactly, because several parameters share the h_2 wrapper.
   */
  public static FeedRepositoryFactory create(
      h_2<FeedDao> feedApi,
      h_2<SkillcupDatabase> database,
      h_2<CardRepository> cache,
      h_2<DiskRepository> cardStore,
      h_2<UserExamAttemptsRepository> remoteSource,
      h_2<ReportRepository> syncManager,
      h_2<CommentRepository> preferences,
      h_2<ApiService> clock,
      h_2<Gson> gson,
      h_2<ValueConverter<ResponseFeedItem, FeedItem>> feedItemMapper,
      h_2<ValueConverter<FeedItem, Feed>> feedItemToDataMapper,
      h_2<ValueConverter<FeedItem, PlainFeedEntity>> feedItemToInnerMapper,
      h_2<ValueConverter<FeedDataObject, FeedDataItem>> dataItemMapper,
      h_2<ValueConverter<ResponseCardItem, BasicCard>> cardItemMapper) {
    return new FeedRepositoryFactory(
        feedApi,
        database,
        cache,
        cardStore,
        remoteSource,
        syncManager,
        preferences,
        clock,
        gson,
        feedItemMapper,
        feedItemToDataMapper,
        feedItemToInnerMapper,
        dataItemMapper,
        cardItemMapper);
  }

  /**
   * Static, so a FeedRepository2 can be built straight from instances without any providers. The
   * argument order must match the FeedRepository2 constructor; the five ValueConverter parameters
   * are told apart only by their type arguments.
   */
  public static FeedRepository2 provideFeedRepository(
      FeedDao feedApi,
      SkillcupDatabase database,
      CardRepository cache,
      DiskRepository cardStore,
      UserExamAttemptsRepository remoteSource,
      ReportRepository syncManager,
      CommentRepository preferences,
      ApiService clock,
      Gson gson,
      ValueConverter<ResponseFeedItem, FeedItem> feedItemMapper,
      ValueConverter<FeedItem, Feed> feedItemToDataMapper,
      ValueConverter<FeedItem, PlainFeedEntity> feedItemToInnerMapper,
      ValueConverter<FeedDataObject, FeedDataItem> dataItemMapper,
      ValueConverter<ResponseCardItem, BasicCard> cardItemMapper) {
    // Always a new instance; nothing is cached or shared here.
    return new FeedRepository2(
        feedApi,
        database,
        cache,
        cardStore,
        remoteSource,
        syncManager,
        preferences,
        clock,
        gson,
        feedItemMapper,
        feedItemToDataMapper,
        feedItemToInnerMapper,
        dataItemMapper,
        cardItemMapper);
  }
}
