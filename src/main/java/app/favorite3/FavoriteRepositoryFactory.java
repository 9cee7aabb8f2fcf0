/*
 * Wires FavoriteRepository2 for Dagger. create passes eighteen providers to the private
 * constructor, which stores them: four DAOs, a cache source, a card writer, the database, the API
 * service, nine value converters and Gson. get resolves them and hands them by position to
 * newInstance, which passes them on in the same order to the FavoriteRepository2 constructor. Code
 * outside Dagger can call newInstance directly with objects it has already built.
 */
package app.favorite3;

import app.api.ApiService;
import app.card.CardWriter;
import app.convert.ValueConverter;
import app.duel.DuelDataObject;
import app.duel.DuelQuestion;
import app.duel.DuelQuestionDao;
import app.favorite2.FavoriteCacheDao;
import app.favorite2.FavoriteCacheSource;
import app.favorite2.FavoriteObject;
import app.feed.FeedDao;
import app.feed.FeedDataObject;
import app.card.CardObject;
import app.training.data.TrainingCategoryDao2;
import app.training.data.TrainingDataObject;
import app.training.data.Training2;

import com.oblezo.data.api.requests.RequestFavoriteItem;
import com.oblezo.data.api.responses.ResponseFavoriteItem;
import com.oblezo.data.persistent.SkillcupDatabase;
import com.oblezo.domain.entity.FeedDataItem;
import com.oblezo.domain.entity.cards.BasicCard;
import com.oblezo.domain.entity.cards.DuelCard;
import com.oblezo.domain.entity.favorite.FavoriteItem;
import com.oblezo.domain.entity.training.TrainingItem;
import com.google.gson.Gson;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider for FavoriteRepository2 that holds one provider per dependency and resolves them all
 * each time get runs.
 */
public final class FavoriteRepositoryFactory implements Factory<FavoriteRepository2> {
  /**
   * The four DAO providers (favourite cache, feed, duel question, training category) are
   * interleaved with the cache source and card writer in the order of FavoriteRepository2's
   * constructor.
   */
  private final Provider<FavoriteCacheDao> favoriteCacheDao;

  private final Provider<FavoriteCacheSource> favoriteCacheSource;

  private final Provider<FeedDao> feedDao;

  private final Provider<DuelQuestionDao> duelQuestionDao;

  private final Provider<TrainingCategoryDao2> trainingCategoryDao;

  private final Provider<CardWriter> cardWriter;

  /**
   * Supplies the SkillcupDatabase itself, which is passed alongside the individual DAOs.
   */
  private final Provider<SkillcupDatabase> database;

  private final Provider<ApiService> apiService;

  /**
   * Dagger keys each converter binding by its full generic type, so changing a type argument here
   * changes which binding gets injected.
   */
  private final Provider<ValueConverter<FavoriteItem, RequestFavoriteItem>> favoriteRequestMapper;

  /**
   * Pairs the API response type ResponseFavoriteItem with the domain FavoriteItem, the counterpart
   * of the request converter above.
   */
  private final Provider<ValueConverter<ResponseFavoriteItem, FavoriteItem>> favoriteResponseMapper;

  /**
   * Pairs FavoriteItem with the FavoriteObject type from the favorite2 package.
   */
  private final Provider<ValueConverter<FavoriteItem, FavoriteObject>> favoriteDtoMapper;

  private final Provider<ValueConverter<BasicCard, CardObject>> basicCardMapper;

  private final Provider<ValueConverter<TrainingItem, Training2>> trainingMapper;

  private final Provider<ValueConverter<DuelCard, DuelQuestion>> duelMapper;

  /**
   * Unlike its neighbours, this converter takes the FeedDataObject type as its first argument and
   * the domain FeedDataItem second.
   */
  private final Provider<ValueConverter<FeedDataObject, FeedDataItem>> feedMapper;

  /**
   * This is the second DuelCard converter; its DuelDataObject type argument tells it apart from
   * duelMapper.
   */
  private final Provider<ValueConverter<DuelCard, DuelDataObject>> duelSummaryMapper;

  /**
   * This is the second TrainingItem converter; its TrainingDataObject argument keeps it apart from
   * trainingMapper.
   */
  private final Provider<ValueConverter<TrainingItem, TrainingDataObject>> trainingSummaryMapper;

  /**
   * Shared Gson instance, passed through unchanged as the last constructor argument.
   */
  private final Provider<Gson> gson;

  /**
   * Private, so instances come only from create; it only stores providers and resolves none of
   * them.
   */
  private FavoriteRepositoryFactory(
      Provider<FavoriteCacheDao> favoriteCacheDao, Provider<FavoriteCacheSource> favoriteCacheSource,
      Provider<FeedDao> feedDao, Provider<DuelQuestionDao> duelQuestionDao,
      Provider<TrainingCategoryDao2> trainingCategoryDao, Provider<CardWriter> cardWriter,
      Provider<SkillcupDatabase> database, Provider<ApiService> apiService,
      Provider<ValueConverter<FavoriteItem, RequestFavoriteItem>> favoriteRequestMapper,
      Provider<ValueConverter<ResponseFavoriteItem, FavoriteItem>> favoriteResponseMapper,
      Provider<ValueConverter<FavoriteItem, FavoriteObject>> favoriteDtoMapper,
      Provider<ValueConverter<BasicCard, CardObject>> basicCardMapper,
      Provider<ValueConverter<TrainingItem, Training2>> trainingMapper,
      Provider<ValueConverter<DuelCard, DuelQuestion>> duelMapper,
      Provider<ValueConverter<FeedDataObject, FeedDataItem>> feedMapper,
      Provider<ValueConverter<DuelCard, DuelDataObject>> duelSummaryMapper,
      Provider<ValueConverter<TrainingItem, TrainingDataObject>> trainingSummaryMapper,
      Provider<Gson> gson) {
    this.favoriteCacheDao = favoriteCacheDao;
    this.favoriteCacheSource = favoriteCacheSource;
    this.feedDao = feedDao;
    this.duelQuestionDao = duelQuestionDao;
    this.trainingCategoryDao = trainingCategoryDao;
    this.cardWriter = cardWriter;
    this.database = database;
    this.apiService = apiService;
    this.favoriteRequestMapper = favoriteRequestMapper;
    this.favoriteResponseMapper = favoriteResponseMapper;
    this.favoriteDtoMapper = favoriteDtoMapper;
    this.basicCardMapper = basicCardMapper;
    this.trainingMapper = trainingMapper;
    this.duelMapper = duelMapper;
    this.feedMapper = feedMapper;
    this.duelSummaryMapper = duelSummaryMapper;
    this.trainingSummaryMapper = trainingSummaryMapper;
    this.gson = gson;
  }

  @Override
  public FavoriteRepository2 get() {
    // Every argument has a distinct type, so swapping two of them fails to compile instead of
    // wiring the repository wrongly.
    return newInstance(
        favoriteCacheDao.get(),
        favoriteCacheSource.get(),
        feedDao.get(),
        duelQuestionDao.get(),
        trainingCategoryDao.get(),
        cardWriter.get(),
        database.get(),
        apiService.get(),
        favoriteRequestMapper.get(),
        favoriteResponseMapper.get(),
        favoriteDtoMapper.get(),
        basicCardMapper.get(),
        trainingMapper.get(),
        duelMapper.get(),
        feedMapper.get(),
        duelSummaryMapper.get(),
        trainingSummaryMapper.get(),
        gson.get());
  }

  /**
   * This is the only way to obtain the factory; it forwards all eighteen providers to the private
   * constructor without checking them.
   */
  public static FavoriteRepositoryFactory create(
      Provider<FavoriteCacheDao> favoriteCacheDao, Provider<FavoriteCacheSource> favoriteCacheSource,
      Provider<FeedDao> feedDao, Provider<DuelQuestionDao> duelQuestionDao,
      Provider<TrainingCategoryDao2> trainingCategoryDao, Provider<CardWriter> cardWriter,
      Provider<SkillcupDatabase> database, Provider<ApiService> apiService,
      Provider<ValueConverter<FavoriteItem, RequestFavoriteItem>> favoriteRequestMapper,
      Provider<ValueConverter<ResponseFavoriteItem, FavoriteItem>> favoriteResponseMapper,
      Provider<ValueConverter<FavoriteItem, FavoriteObject>> favoriteDtoMapper,
      Provider<ValueConverter<BasicCard, CardObject>> basicCardMapper,
      Provider<ValueConverter<TrainingItem, Training2>> trainingMapper,
      Provider<ValueConverter<DuelCard, DuelQuestion>> duelMapper,
      Provider<ValueConverter<FeedDataObject, FeedDataItem>> feedMapper,
      Provider<ValueConverter<DuelCard, DuelDataObject>> duelSummaryMapper,
      Provider<ValueConverter<TrainingItem, TrainingDataObject>> trainingSummaryMapper,
      Provider<Gson> gson) {
    return new FavoriteRepositoryFactory(favoriteCacheDao, favoriteCacheSource, feedDao, duelQuestionDao, trainingCategoryDao, cardWriter, database, apiService, favoriteRequestMapper, favoriteResponseMapper, favoriteDtoMapper, basicCardMapper, trainingMapper, duelMapper, feedMapper, duelSummaryMapper, trainingSummaryMapper, gson);
  }

  /**
   * Builds the repository from ready objects with no provider lookup, so it works without a Dagger
   * graph as long as all eighteen dependencies are supplied.
   */
  public static FavoriteRepository2 newInstance(FavoriteCacheDao favoriteCacheDao,
      FavoriteCacheSource favoriteCacheSource, FeedDao feedDao,
      DuelQuestionDao duelQuestionDao, TrainingCategoryDao2 trainingCategoryDao,
      CardWriter cardWriter, SkillcupDatabase database, ApiService apiService,
      ValueConverter<FavoriteItem, RequestFavoriteItem> favoriteRequestMapper,
      ValueConverter<ResponseFavoriteItem, FavoriteItem> favoriteResponseMapper,
      ValueConverter<FavoriteItem, FavoriteObject> favoriteDtoMapper,
      ValueConverter<BasicCard, CardObject> basicCardMapper,
      ValueConverter<TrainingItem, Training2> trainingMapper,
      ValueConverter<DuelCard, DuelQuestion> duelMapper,
      ValueConverter<FeedDataObject, FeedDataItem> feedMapper,
      ValueConverter<DuelCard, DuelDataObject> duelSummaryMapper,
      ValueConverter<TrainingItem, TrainingDataObject> trainingSummaryMapper,
      Gson gson) {
    // Passes every argument through, in parameter order, to FavoriteRepository2's constructor.
    return new FavoriteRepository2(favoriteCacheDao, favoriteCacheSource, feedDao, duelQuestionDao, trainingCategoryDao, cardWriter, database, apiService, favoriteRequestMapper, favoriteResponseMapper, favoriteDtoMapper, basicCardMapper, trainingMapper, duelMapper, feedMapper, duelSummaryMapper, trainingSummaryMapper, gson);
  }
}
