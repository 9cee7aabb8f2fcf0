/*
 * Supplies DiskRepositoryImpl to a Dagger graph by holding one javax.inject Provider per
 * constructor dependency. create() only stores the providers. get() resolves all eight in
 * constructor order and hands them to newInstance(), which passes them positionally to
 * DiskRepositoryImpl. Nothing is cached, so any sharing of the repository or its dependencies is
 * decided by the providers and scopes around this factory.
 */
package app.disk.paging;

import app.api.ApiService;
import app.convert.ValueConverter;
import app.disk.DiskObject;
import app.disk.DiskTreeDao;

import com.oblezo.data.api.responses.ResponsePostFavorite;
import com.oblezo.data.api.responses.disk.ResponseDiskItem;
import com.oblezo.data.api.responses.disk.ResponseDiskItems;
import com.oblezo.data.persistent.SkillcupDatabase;
import com.oblezo.domain.entity.disk.DiskItem;
import com.oblezo.domain.entity.disk.DiskItemPageHolder;
import com.oblezo.domain.entity.disk.FavoriteResult;
import com.google.gson.Gson;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds DiskRepositoryImpl, not the DiskRepository interface, from eight providers. Each get() calls
 * the constructor, so every call yields a new repository; whether the dependencies are shared
 * depends on the providers.
 */
@SuppressWarnings("all")
public final class DiskRepositoryFactory implements Factory<DiskRepositoryImpl> {
  /**
   * Providers are kept instead of resolved values, so resolution waits until get() and runs again
   * on every call.
   */
  private final Provider<ApiService> api;

  private final Provider<SkillcupDatabase> database;

  private final Provider<DiskTreeDao> diskTreeDao;

  private final Provider<ValueConverter<DiskItem, DiskObject>> diskItemMapper;

  private final Provider<ValueConverter<ResponseDiskItems, DiskItemPageHolder>> pageMapper;

  private final Provider<ValueConverter<ResponseDiskItem, DiskItem>> itemMapper;

  private final Provider<ValueConverter<ResponsePostFavorite, FavoriteResult>> favoriteMapper;

  private final Provider<Gson> gson;

  private DiskRepositoryFactory(Provider<ApiService> api, Provider<SkillcupDatabase> database,
      Provider<DiskTreeDao> diskTreeDao,
      Provider<ValueConverter<DiskItem, DiskObject>> diskItemMapper,
      Provider<ValueConverter<ResponseDiskItems, DiskItemPageHolder>> pageMapper,
      Provider<ValueConverter<ResponseDiskItem, DiskItem>> itemMapper,
      Provider<ValueConverter<ResponsePostFavorite, FavoriteResult>> favoriteMapper,
      Provider<Gson> gson) {
    this.api = api;
    this.database = database;
    this.diskTreeDao = diskTreeDao;
    this.diskItemMapper = diskItemMapper;
    this.pageMapper = pageMapper;
    this.itemMapper = itemMapper;
    this.favoriteMapper = favoriteMapper;
    this.gson = gson;
  }

  /**
   * Static entry point because the constructor is private; the parameter order mirrors the field
   * order.
   */
  public static DiskRepositoryFactory create(Provider<ApiService> api,
      Provider<SkillcupDatabase> database, Provider<DiskTreeDao> diskTreeDao,
      Provider<ValueConverter<DiskItem, DiskObject>> diskItemMapper,
      Provider<ValueConverter<ResponseDiskItems, DiskItemPageHolder>> pageMapper,
      Provider<ValueConverter<ResponseDiskItem, DiskItem>> itemMapper,
      Provider<ValueConverter<ResponsePostFavorite, FavoriteResult>> favoriteMapper,
      Provider<Gson> gson) {
    // Calls no provider, so building the factory has no side effects; a failing provider shows up
    // only on the first get().
    return new DiskRepositoryFactory(api, database, diskTreeDao, diskItemMapper, pageMapper, itemMapper, favoriteMapper, gson);
  }

  /**
   * Builds the repository from already resolved dependencies. Arguments are passed positionally,
   * in the same order as the DiskRepositoryImpl constructor.
   */
  public static DiskRepositoryImpl newInstance(ApiService api, SkillcupDatabase database,
      DiskTreeDao diskTreeDao, ValueConverter<DiskItem, DiskObject> diskItemMapper,
      ValueConverter<ResponseDiskItems, DiskItemPageHolder> pageMapper,
      ValueConverter<ResponseDiskItem, DiskItem> itemMapper,
      ValueConverter<ResponsePostFavorite, FavoriteResult> favoriteMapper, Gson gson) {
    return new DiskRepositoryImpl(api, database, diskTreeDao, diskItemMapper, pageMapper, itemMapper, favoriteMapper, gson);
  }

  @Override
  public DiskRepositoryImpl get() {
    // Calls each provider's get() exactly once per call, left to right; if one throws, no
    // repository is built and providers already called are not undone.
    return newInstance(api.get(), database.get(), diskTreeDao.get(), diskItemMapper.get(), pageMapper.get(), itemMapper.get(), favoriteMapper.get(), gson.get());
  }
}
