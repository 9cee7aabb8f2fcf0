/*
 * Supplies the converter from FavoriteItem to RequestFavoriteItem, the reverse direction of the
 * one FavoriteItemFactory provides. It comes from ConverterFactory2.favoriteRequestConverter with
 * no further inputs.
 */
package app.di;

import app.convert.ValueConverter;
import com.oblezo.data.api.requests.RequestFavoriteItem;
import com.oblezo.domain.entity.favorite.FavoriteItem;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FavoriteRequestFactory implements Factory<ValueConverter<FavoriteItem, RequestFavoriteItem>> {
  private final ConverterFactory2 factory;

  private FavoriteRequestFactory(ConverterFactory2 factory) {
    this.factory = factory;
  }

  @Override
  public ValueConverter<FavoriteItem, RequestFavoriteItem> get() {
    // The only state is the module, so get simply delegates and returns whatever the module builds
    // on this call.
    return provide(factory);
  }

  public static FavoriteRequestFactory create(ConverterFactory2 factory) {
    return new FavoriteRequestFactory(factory);
  }

  public static ValueConverter<FavoriteItem, RequestFavoriteItem> provide(
      ConverterFactory2 instance) {
    // checkNotNullFromProvides turns a null return into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.favoriteRequestConverter());
  }
}
