/*
 * Supplies the converter from ResponseFavoriteItem to FavoriteItem, obtained from
 * ConverterFactory2.favoriteResponseConverter without any other dependency. The static provide
 * rejects a null.
 */
package app.di;

import app.convert.ValueConverter;
import com.oblezo.data.api.responses.ResponseFavoriteItem;
import com.oblezo.domain.entity.favorite.FavoriteItem;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FavoriteItemFactory implements Factory<ValueConverter<ResponseFavoriteItem, FavoriteItem>> {
  private final ConverterFactory2 factory;

  private FavoriteItemFactory(ConverterFactory2 factory) {
    this.factory = factory;
  }

  @Override
  public ValueConverter<ResponseFavoriteItem, FavoriteItem> get() {
    // Each call reaches the module again, because this factory caches nothing.
    return provide(factory);
  }

  public static FavoriteItemFactory create(ConverterFactory2 factory) {
    return new FavoriteItemFactory(factory);
  }

  public static ValueConverter<ResponseFavoriteItem, FavoriteItem> provide(
      ConverterFactory2 instance) {
    // A null from the module throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.favoriteResponseConverter());
  }
}
