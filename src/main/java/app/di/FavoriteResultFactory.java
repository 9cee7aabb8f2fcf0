/*
 * Exposes the ValueConverter<ResponsePostFavorite, FavoriteResult> made by ConverterFactory2 as an
 * injectable dependency, built from that module alone.
 */
package app.di;

import com.oblezo.data.api.responses.ResponsePostFavorite;
import com.oblezo.domain.entity.disk.FavoriteResult;

import app.convert.ValueConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FavoriteResultFactory implements Factory<ValueConverter<ResponsePostFavorite, FavoriteResult>> {
    /**
     * Holds the ConverterFactory2 instance itself rather than a Provider, so the same module
     * object is used for every get().
     */
    private final ConverterFactory2 apiProvider;

    private FavoriteResultFactory(ConverterFactory2 converterFactory2) {
        this.apiProvider = converterFactory2;
    }

    @Override
    public ValueConverter<ResponsePostFavorite, FavoriteResult> get() {
        // Each call goes back to favoriteResultConverter(); whether the same converter comes back
        // is up to that method.
        return provide(this.apiProvider);
    }

    public static FavoriteResultFactory create(ConverterFactory2 converterFactory2) {
        return new FavoriteResultFactory(converterFactory2);
    }

    /**
     * The converter comes from converterFactory2.favoriteResultConverter() and is passed through
     * Preconditions.checkNotNullFromProvides.
     */
    public static ValueConverter<ResponsePostFavorite, FavoriteResult> provide(ConverterFactory2 converterFactory2) {
        return Preconditions.checkNotNullFromProvides(converterFactory2.favoriteResultConverter());
    }
}
