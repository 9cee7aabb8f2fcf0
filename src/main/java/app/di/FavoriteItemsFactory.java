/*
 * Exposes the ValueConverter<FavoriteItem, FavoriteObject> made by ConverterFactory2 as an
 * injectable dependency; it needs nothing besides that module.
 */
package app.di;

import com.oblezo.domain.entity.favorite.FavoriteItem;

import app.convert.ValueConverter;
import app.favorite2.FavoriteObject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FavoriteItemsFactory implements Factory<ValueConverter<FavoriteItem, FavoriteObject>> {
    /**
     * Holds the ConverterFactory2 instance itself, not a Provider, so one module object serves
     * every get().
     */
    private final ConverterFactory2 apiProvider;

    private FavoriteItemsFactory(ConverterFactory2 converterFactory2) {
        this.apiProvider = converterFactory2;
    }

    @Override
    public ValueConverter<FavoriteItem, FavoriteObject> get() {
        // Asks the module again on each call; whether callers share one converter depends on
        // favoriteConverter().
        return provide(this.apiProvider);
    }

    public static FavoriteItemsFactory create(ConverterFactory2 converterFactory2) {
        return new FavoriteItemsFactory(converterFactory2);
    }

    /**
     * The converter comes from converterFactory2.favoriteConverter() and is passed through Preconditions.checkNotNullFromProvides.
     */
    public static ValueConverter<FavoriteItem, FavoriteObject> provide(ConverterFactory2 converterFactory2) {
        return Preconditions.checkNotNullFromProvides(converterFactory2.favoriteConverter());
    }
}
