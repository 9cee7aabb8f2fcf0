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
 * each time get runs. The field names do not describe the types they hold, so go by the declared
 * type.
 */
public final class FavoriteRepositoryFactory implements Factory<FavoriteRepository2> {
  private final Provider<FavoriteCacheDao> api;

  private final Provider<FavoriteCacheSource> localStore;

  private final Provider<FeedDao> preferences;

  private final Provider<DuelQuestionDao> syncManager;

  private final Provider<TrainingCategoryDao2> remoteSource;

  private final Provider<CardWriter> mapper;

  private final Provider<SkillcupDatabase> database;

  private final Provider<ApiService> dispatcher;

  /**
   * Nine converter fields are told apart only by their type arguments. Those arguments are what
   * keep a swapped pair from compiling.
   */
  private final Provider<ValueConverter<FavoriteItem, RequestFavoriteItem>> favoriteRequestMapper;

  private final Provider<ValueConverter<ResponseFavoriteItem, FavoriteItem>> favoriteResponseMapper;

  private final Provider<ValueConverter<FavoriteItem, FavoriteObject>> favoriteDtoMapper;

  private final Provider<ValueConverter<BasicCard, CardObject>> basicCardMapper;

  private final Provider<ValueConverter<TrainingItem, Training2>> trainingMapper;

  private final Provider<ValueConverter<DuelCard, DuelQuestion>> duelMapper;

  private final Provider<ValueConverter<FeedDataObject, FeedDataItem>> feedMapper;

  private final Provider<ValueConverter<DuelCard, DuelDataObject>> duelSummaryMapper;

  private final Provider<ValueConverter<TrainingItem, TrainingDataObject>> trainingSummaryMapper;

  private final Provider<Gson> gson;

  /**
   * Private, so instances come from create. It only stores the providers and calls none of them.
   */
  private FavoriteRepositoryFactory(
      Provider<FavoriteCacheDao> api, Provider<FavoriteCacheSource> localStore,
      Provider<FeedDao> preferences, Provider<DuelQuestionDao> syncManager,
      Provider<TrainingCategoryDao2> remoteSource, Provider<CardWriter> mapper,
      Provider<SkillcupDatabase> database, Provider<ApiService> dispatcher,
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
    this.api = api;
    this.localStore = localStore;
    this.preferences = preferences;
    this.syncManager = syncManager;
    this.remoteSource = remoteSource;
    this.mapper = mapper;
    this.database = database;
    this.dispatcher = dispatcher;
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

  /**
   * Resolves all eighteen providers in declaration order and passes the results by position. The
   * argument order here must match newInstance and the FavoriteRepository2 constructor. Every call
   * builds a new FavoriteRepository2.
   */
  @Override
  public FavoriteRepository2 get() {
    return newInstance(
        api.get(),
        localStore.get(),
        preferences.get(),
        syncManager.get(),
        remoteSource.get(),
        mapper.get(),
        database.get(),
        dispatcher.get(),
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
   * Static entry point in place of the private constructor. The providers are kept as given and
   * not resolved until get.
   */
  public static FavoriteRepositoryFactory create(
      Provider<FavoriteCacheDao> api, Provider<FavoriteCacheSource> localStore,
      Provider<FeedDao> preferences, Provider<DuelQuestionDao> syncManager,
      Provider<TrainingCategoryDao2> remoteSource, Provider<CardWriter> mapper,
      Provider<SkillcupDatabase> database, Provider<ApiService> dispatcher,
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
    return new FavoriteRepositoryFactory(api, localStore, preferences, syncManager, remoteSource, mapper, database, dispatcher, favoriteRequestMapper, favoriteResponseMapper, favoriteDtoMapper, basicCardMapper, trainingMapper, duelMapper, feedMapper, duelSummaryMapper, trainingSummaryMapper, gson);
  }

  /**
   * Builds the repository from values that are already resolved, for callers that hold the
   * dependencies without providers.
   */
  public static FavoriteRepository2 newInstance(FavoriteCacheDao api,
      FavoriteCacheSource localStore, FeedDao preferences,
      DuelQuestionDao syncManager, TrainingCategoryDao2 remoteSource,
      CardWriter mapper, SkillcupDatabase database, ApiService dispatcher,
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
    return new FavoriteRepository2(api, localStore, preferences, syncManager, remoteSource, mapper, database, dispatcher, favoriteRequestMapper, favoriteResponseMapper, favoriteDtoMapper, basicCardMapper, trainingMapper, duelMapper, feedMapper, duelSummaryMapper, trainingSummaryMapper, gson);
  }
}
