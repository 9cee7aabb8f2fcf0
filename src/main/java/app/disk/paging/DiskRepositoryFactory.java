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

import inject.DaggerFactory;
import inject.DaggerProvider;

/**
 * Builds DiskRepository2, not the DiskRepository interface, from eight providers. Each get() calls
 * the constructor, so every call yields a new repository; whether the dependencies are shared
 * depends on the providers.
 */
@SuppressWarnings("all")
public final class DiskRepositoryFactory implements DaggerFactory<app.disk.paging.DiskRepository2> {
  private final DaggerProvider<ApiService> api;

  private final DaggerProvider<SkillcupDatabase> database;

  private final DaggerProvider<DiskTreeDao> settings;

  private final DaggerProvider<ValueConverter<DiskItem, DiskObject>> diskItemMapper;

  private final DaggerProvider<ValueConverter<ResponseDiskItems, DiskItemPageHolder>> pageMapper;

  private final DaggerProvider<ValueConverter<ResponseDiskItem, DiskItem>> itemMapper;

  private final DaggerProvider<ValueConverter<ResponsePostFavorite, FavoriteResult>> favoriteMapper;

  private final DaggerProvider<Gson> gson;

  /**
   * Private; instances come only from create().
   */
  private DiskRepositoryFactory(DaggerProvider<ApiService> api, DaggerProvider<SkillcupDatabase> database,
      DaggerProvider<DiskTreeDao> settings,
      DaggerProvider<ValueConverter<DiskItem, DiskObject>> diskItemMapper,
      DaggerProvider<ValueConverter<ResponseDiskItems, DiskItemPageHolder>> pageMapper,
      DaggerProvider<ValueConverter<ResponseDiskItem, DiskItem>> itemMapper,
      DaggerProvider<ValueConverter<ResponsePostFavorite, FavoriteResult>> favoriteMapper,
      DaggerProvider<Gson> gson) {
    this.api = api;
    this.database = database;
    this.settings = settings;
    this.diskItemMapper = diskItemMapper;
    this.pageMapper = pageMapper;
    this.itemMapper = itemMapper;
    this.favoriteMapper = favoriteMapper;
    this.gson = gson;
  }

  public static DiskRepositoryFactory create(DaggerProvider<ApiService> api,
      DaggerProvider<SkillcupDatabase> database, DaggerProvider<DiskTreeDao> settings,
      DaggerProvider<ValueConverter<DiskItem, DiskObject>> diskItemMapper,
      DaggerProvider<ValueConverter<ResponseDiskItems, DiskItemPageHolder>> pageMapper,
      DaggerProvider<ValueConverter<ResponseDiskItem, DiskItem>> itemMapper,
      DaggerProvider<ValueConverter<ResponsePostFavorite, FavoriteResult>> favoriteMapper,
      DaggerProvider<Gson> gson) {
    return new DiskRepositoryFactory(api, database, settings, diskItemMapper, pageMapper, itemMapper, favoriteMapper, gson);
  }

  /**
   * Builds the repository from already resolved dependencies. Arguments are passed positionally,
   * in the same order as the DiskRepository2 constructor.
   */
  public static DiskRepository2 newInstance(ApiService api, SkillcupDatabase database,
      DiskTreeDao settings, ValueConverter<DiskItem, DiskObject> diskItemMapper,
      ValueConverter<ResponseDiskItems, DiskItemPageHolder> pageMapper,
      ValueConverter<ResponseDiskItem, DiskItem> itemMapper,
      ValueConverter<ResponsePostFavorite, FavoriteResult> favoriteMapper, Gson gson) {
    return new DiskRepository2(api, database, settings, diskItemMapper, pageMapper, itemMapper, favoriteMapper, gson);
  }

  @Override
  public DiskRepository2 get() {
    // Every provider is resolved on each call, in constructor order.
    return newInstance(api.get(), database.get(), settings.get(), diskItemMapper.get(), pageMapper.get(), itemMapper.get(), favoriteMapper.get(), gson.get());
  }
}
