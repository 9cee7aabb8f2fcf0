/*
 * Supplies the converter from FeedItem to PlainFeedEntity through the module's
 * feedItemToCardDataConverter, which takes no inputs.
 */
package app.di;

import app.convert.ValueConverter;
import app.feed.PlainFeedEntity;
import com.oblezo.domain.entity.FeedItem;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeedItemConverterFactory implements Factory<ValueConverter<FeedItem, PlainFeedEntity>> {
  private final ConverterFactory2 module;

  private FeedItemConverterFactory(ConverterFactory2 module) {
    this.module = module;
  }

  @Override
  public ValueConverter<FeedItem, PlainFeedEntity> get() {
    return provide(module);
  }

  public static FeedItemConverterFactory create(ConverterFactory2 module) {
    return new FeedItemConverterFactory(module);
  }

  public static ValueConverter<FeedItem, PlainFeedEntity> provide(ConverterFactory2 instance) {
    // Called on every get() with no caching. If the module returns null, checkNotNullFromProvides
    // throws a NullPointerException, so no null converter reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.feedItemToCardDataConverter());
  }
}
