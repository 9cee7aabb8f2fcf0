/*
 * A Dagger factory that assembles a TrajectoryRepositoryImpl from ten dependencies: the API
 * service, the database, a trajectory list DAO, a media quality store, four value converters, Gson
 * and a key-value store. create stores ten providers. Each get resolves all of them and hands the
 * results to provide, which constructs the repository. Nothing is cached in this class, so each
 * get builds a new repository.
 */
package app.trajectory2;

import com.oblezo.data.api.responses.trajectory.ResponseTrajectoriesFeed;
import com.oblezo.data.api.responses.trajectory.ResponseTrajectoryFeedStatsItem;
import com.oblezo.data.persistent.SkillcupDatabase;
import com.oblezo.domain.entity.trajectory.TrajectoryItemPageHolder;
import com.oblezo.domain.entity.trajectory.TrajectoryProgressItem;
import com.oblezo.domain.entity.trajectory.TrajectoryWithProgressItem;
import com.google.gson.Gson;

import app.api.ApiService;
import app.convert.ValueConverter;
import app.media2.MediaQualityStore;
import app.prefs.KeyValueStore;
import app.trajectory.TrajectoryListDao;
import trajectory.TrajectoryDataObject;
import app.trajectory.TrajectoryObject;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TrajectoryRepositoryFactory implements Factory<TrajectoryRepositoryImpl> {
  /**
   * Providers are held unresolved and asked for a value only in get, so no dependency is obtained
   * before a repository is requested.
   */
  private final Provider<ApiService> apiProvider;

  private final Provider<SkillcupDatabase> databaseProvider;

  private final Provider<TrajectoryListDao> trajectoryDaoProvider;

  private final Provider<MediaQualityStore> mediaPersistentStoreProvider;

  /**
   * Converts a raw trajectories feed response into a page holder of trajectory items.
   */
  private final Provider<ValueConverter<ResponseTrajectoriesFeed, TrajectoryItemPageHolder>> feedPageMapperProvider;

  private final Provider<ValueConverter<ResponseTrajectoryFeedStatsItem, TrajectoryProgressItem>> statsMapperProvider;

  /**
   * The two TrajectoryWithProgressItem converters differ only in output type: TrajectoryObject
   * here and TrajectoryDataObject below. Their generic types keep a swap from compiling.
   */
  private final Provider<ValueConverter<TrajectoryWithProgressItem, TrajectoryObject>> progressMapperProvider;

  private final Provider<ValueConverter<TrajectoryWithProgressItem, TrajectoryDataObject>> pageMapperProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<KeyValueStore> keyValueStoreProvider;

  /**
   * Private, so instances come only from create.
   */
  private TrajectoryRepositoryFactory(
      Provider<ApiService> apiProvider, Provider<SkillcupDatabase> databaseProvider,
      Provider<TrajectoryListDao> trajectoryDaoProvider,
      Provider<MediaQualityStore> mediaPersistentStoreProvider,
      Provider<ValueConverter<ResponseTrajectoriesFeed, TrajectoryItemPageHolder>> feedPageMapperProvider,
      Provider<ValueConverter<ResponseTrajectoryFeedStatsItem, TrajectoryProgressItem>> statsMapperProvider,
      Provider<ValueConverter<TrajectoryWithProgressItem, TrajectoryObject>> progressMapperProvider,
      Provider<ValueConverter<TrajectoryWithProgressItem, TrajectoryDataObject>> pageMapperProvider,
      Provider<Gson> gsonProvider, Provider<KeyValueStore> keyValueStoreProvider) {
    this.apiProvider = apiProvider;
    this.databaseProvider = databaseProvider;
    this.trajectoryDaoProvider = trajectoryDaoProvider;
    this.mediaPersistentStoreProvider = mediaPersistentStoreProvider;
    this.feedPageMapperProvider = feedPageMapperProvider;
    this.statsMapperProvider = statsMapperProvider;
    this.progressMapperProvider = progressMapperProvider;
    this.pageMapperProvider = pageMapperProvider;
    this.gsonProvider = gsonProvider;
    this.keyValueStoreProvider = keyValueStoreProvider;
  }

  /**
   * Only stores the providers; no dependency is resolved until get is called.
   */
  public static TrajectoryRepositoryFactory create(Provider<ApiService> apiProvider,
      Provider<SkillcupDatabase> databaseProvider,
      Provider<TrajectoryListDao> trajectoryDaoProvider,
      Provider<MediaQualityStore> mediaPersistentStoreProvider,
      Provider<ValueConverter<ResponseTrajectoriesFeed, TrajectoryItemPageHolder>> feedPageMapperProvider,
      Provider<ValueConverter<ResponseTrajectoryFeedStatsItem, TrajectoryProgressItem>> statsMapperProvider,
      Provider<ValueConverter<TrajectoryWithProgressItem, TrajectoryObject>> progressMapperProvider,
      Provider<ValueConverter<TrajectoryWithProgressItem, TrajectoryDataObject>> pageMapperProvider,
      Provider<Gson> gsonProvider, Provider<KeyValueStore> keyValueStoreProvider) {
    return new TrajectoryRepositoryFactory(apiProvider, databaseProvider, trajectoryDaoProvider, mediaPersistentStoreProvider, feedPageMapperProvider, statsMapperProvider, progressMapperProvider, pageMapperProvider, gsonProvider, keyValueStoreProvider);
  }

  /**
   * Builds the repository directly when the values are already at hand, for example in tests or
   * other modules. The arguments are passed positionally in the order of this signature.
   */
  public static TrajectoryRepositoryImpl provide(ApiService api, SkillcupDatabase database,
      TrajectoryListDao trajectoryDao, MediaQualityStore mediaPersistentStore,
      ValueConverter<ResponseTrajectoriesFeed, TrajectoryItemPageHolder> feedPageMapper,
      ValueConverter<ResponseTrajectoryFeedStatsItem, TrajectoryProgressItem> statsMapper,
      ValueConverter<TrajectoryWithProgressItem, TrajectoryObject> progressMapper,
      ValueConverter<TrajectoryWithProgressItem, TrajectoryDataObject> pageMapper, Gson gson,
      KeyValueStore keyValueStore) {
    return new TrajectoryRepositoryImpl(api, database, trajectoryDao, mediaPersistentStore, feedPageMapper, statsMapper, progressMapper, pageMapper, gson, keyValueStore);
  }

  @Override
  public TrajectoryRepositoryImpl get() {
    // Each call asks every provider once, left to right in argument order. Whether a provider
    // returns a fresh value or a shared one depends on its own binding, not on this factory.
    return provide(apiProvider.get(), databaseProvider.get(), trajectoryDaoProvider.get(), mediaPersistentStoreProvider.get(), feedPageMapperProvider.get(), statsMapperProvider.get(), progressMapperProvider.get(), pageMapperProvider.get(), gsonProvider.get(), keyValueStoreProvider.get());
  }
}
