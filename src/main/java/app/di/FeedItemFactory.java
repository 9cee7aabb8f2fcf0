/*
 * Exposes the ValueConverter<FeedItem, Feed> made by ConverterFactory2 as an injectable
 * dependency, with no other inputs.
 */
package app.di;

import com.oblezo.domain.entity.FeedItem;

import app.convert.ValueConverter;
import app.feed.Feed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeedItemFactory implements Factory<ValueConverter<FeedItem, Feed>> {
    /**
     * Holds the module instance directly rather than a Provider, so every get() calls the same
     * ConverterFactory2.
     */
    private final ConverterFactory2 apiProvider;

    private FeedItemFactory(ConverterFactory2 converterFactory2) {
        this.apiProvider = converterFactory2;
    }

    @Override
    public ValueConverter<FeedItem, Feed> get() {
        // A new call to feedItemConverter() is made per request; whether the converter is reused
        // depends on that method.
        return provide(this.apiProvider);
    }

    public static FeedItemFactory create(ConverterFactory2 converterFactory2) {
        return new FeedItemFactory(converterFactory2);
    }

    /**
     * The converter comes from converterFactory2.feedItemConverter() and is passed through Preconditions.checkNotNullFromProvides.
     */
    public static ValueConverter<FeedItem, Feed> provide(ConverterFactory2 converterFactory2) {
        return Preconditions.checkNotNullFromProvides(converterFactory2.feedItemConverter());
    }
}
