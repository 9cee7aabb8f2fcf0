/*
 * Supplies FeedRepository2 instances from fourteen dependency Providers: a DAO, the database, five
 * repositories, the API service, Gson and five ValueConverter mappers. create stores the
 * Providers, and each get() call pulls one value from every Provider and passes them to
 * provideFeedRepository, which builds a new FeedRepository2 with them in the same order.
 * provideFeedRepository can also be called directly with ready values, skipping the Providers.
 */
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

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider of FeedRepository2 holding one Provider per dependency. Arguments bind by position, not by
 * name.
 */
public final class FeedRepositoryFactory implements Factory<FeedRepository2> {
  /**
   * The Providers are only stored here and none is queried until get(), so creating the factory
   * builds no dependency.
   */
  private final Provider<FeedDao> feedDao;

  private final Provider<SkillcupDatabase> database;

  private final Provider<CardRepository> cardRepository;

  private final Provider<DiskRepository> diskRepository;

  private final Provider<UserExamAttemptsRepository> userExamAttemptsRepository;

  private final Provider<ReportRepository> reportRepository;

  private final Provider<CommentRepository> commentRepository;

  private final Provider<ApiService> apiService;

  private final Provider<Gson> gson;

  /**
   * Five ValueConverter Providers follow, each typed by its source and target and passed unchanged
   * to FeedRepository2: responses to FeedItem, FeedItem to Feed and to PlainFeedEntity,
   * FeedDataObject to FeedDataItem, and card responses to BasicCard.
   */
  private final Provider<ValueConverter<ResponseFeedItem, FeedItem>> feedItemMapper;

  private final Provider<ValueConverter<FeedItem, Feed>> feedItemToDataMapper;

  private final Provider<ValueConverter<FeedItem, PlainFeedEntity>> feedItemToInnerMapper;

  private final Provider<ValueConverter<FeedDataObject, FeedDataItem>> dataItemMapper;

  private final Provider<ValueConverter<ResponseCardItem, BasicCard>> cardItemMapper;

  /**
   * Private, so create is the only way in; it does no work beyond keeping the fourteen Providers.
   */
  private FeedRepositoryFactory(
      Provider<FeedDao> feedDao,
      Provider<SkillcupDatabase> database,
      Provider<CardRepository> cardRepository,
      Provider<DiskRepository> diskRepository,
      Provider<UserExamAttemptsRepository> userExamAttemptsRepository,
      Provider<ReportRepository> reportRepository,
      Provider<CommentRepository> commentRepository,
      Provider<ApiService> apiService,
      Provider<Gson> gson,
      Provider<ValueConverter<ResponseFeedItem, FeedItem>> feedItemMapper,
      Provider<ValueConverter<FeedItem, Feed>> feedItemToDataMapper,
      Provider<ValueConverter<FeedItem, PlainFeedEntity>> feedItemToInnerMapper,
      Provider<ValueConverter<FeedDataObject, FeedDataItem>> dataItemMapper,
      Provider<ValueConverter<ResponseCardItem, BasicCard>> cardItemMapper) {
    this.feedDao = feedDao;
    this.database = database;
    this.cardRepository = cardRepository;
    this.diskRepository = diskRepository;
    this.userExamAttemptsRepository = userExamAttemptsRepository;
    this.reportRepository = reportRepository;
    this.commentRepository = commentRepository;
    this.apiService = apiService;
    this.gson = gson;
    this.feedItemMapper = feedItemMapper;
    this.feedItemToDataMapper = feedItemToDataMapper;
    this.feedItemToInnerMapper = feedItemToInnerMapper;
    this.dataItemMapper = dataItemMapper;
    this.cardItemMapper = cardItemMapper;
  }

  @Override
  public FeedRepository2 get() {
    // Each call asks every Provider for a value once, in declaration order, and returns a new
    // FeedRepository2; whether those values are shared between calls depends on the Providers
    // themselves, not on this factory.
    return provideFeedRepository(
        feedDao.get(),
        database.get(),
        cardRepository.get(),
        diskRepository.get(),
        userExamAttemptsRepository.get(),
        reportRepository.get(),
        commentRepository.get(),
        apiService.get(),
        gson.get(),
        feedItemMapper.get(),
        feedItemToDataMapper.get(),
        feedItemToInnerMapper.get(),
        dataItemMapper.get(),
        cardItemMapper.get());
  }

  /**
   * This is the only way to obtain the factory, since the constructor is private. The argument
   * order must match the constructor's exactly, because several parameters share the Provider wrapper.
   */
  public static FeedRepositoryFactory create(
      Provider<FeedDao> feedDao,
      Provider<SkillcupDatabase> database,
      Provider<CardRepository> cardRepository,
      Provider<DiskRepository> diskRepository,
      Provider<UserExamAttemptsRepository> userExamAttemptsRepository,
      Provider<ReportRepository> reportRepository,
      Provider<CommentRepository> commentRepository,
      Provider<ApiService> apiService,
      Provider<Gson> gson,
      Provider<ValueConverter<ResponseFeedItem, FeedItem>> feedItemMapper,
      Provider<ValueConverter<FeedItem, Feed>> feedItemToDataMapper,
      Provider<ValueConverter<FeedItem, PlainFeedEntity>> feedItemToInnerMapper,
      Provider<ValueConverter<FeedDataObject, FeedDataItem>> dataItemMapper,
      Provider<ValueConverter<ResponseCardItem, BasicCard>> cardItemMapper) {
    // Forwards the Providers untouched and checks none for null, so a null Provider fails only
    // later, when get() calls it.
    return new FeedRepositoryFactory(
        feedDao,
        database,
        cardRepository,
        diskRepository,
        userExamAttemptsRepository,
        reportRepository,
        commentRepository,
        apiService,
        gson,
        feedItemMapper,
        feedItemToDataMapper,
        feedItemToInnerMapper,
        dataItemMapper,
        cardItemMapper);
  }

  /**
   * Static, so callers holding plain values can build the repository without any Provider; it adds
   * no logic of its own, and each call yields a separate instance.
   */
  public static FeedRepository2 provideFeedRepository(
      FeedDao feedDao,
      SkillcupDatabase database,
      CardRepository cardRepository,
      DiskRepository diskRepository,
      UserExamAttemptsRepository userExamAttemptsRepository,
      ReportRepository reportRepository,
      CommentRepository commentRepository,
      ApiService apiService,
      Gson gson,
      ValueConverter<ResponseFeedItem, FeedItem> feedItemMapper,
      ValueConverter<FeedItem, Feed> feedItemToDataMapper,
      ValueConverter<FeedItem, PlainFeedEntity> feedItemToInnerMapper,
      ValueConverter<FeedDataObject, FeedDataItem> dataItemMapper,
      ValueConverter<ResponseCardItem, BasicCard> cardItemMapper) {
    // Parameter order here is the constructor order of FeedRepository2, so a reordering on either
    // side must be mirrored in this call, in get() and in create.
    return new FeedRepository2(
        feedDao,
        database,
        cardRepository,
        diskRepository,
        userExamAttemptsRepository,
        reportRepository,
        commentRepository,
        apiService,
        gson,
        feedItemMapper,
        feedItemToDataMapper,
        feedItemToInnerMapper,
        dataItemMapper,
        cardItemMapper);
  }
}
