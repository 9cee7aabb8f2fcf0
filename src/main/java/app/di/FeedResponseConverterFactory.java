package app.di;

import app.convert.ValueConverter;
import com.oblezo.data.api.responses.ResponseFeedItem;
import com.oblezo.domain.entity.FeedItem;
import error.ErrorHandler;

/**
 * Supplies the feed item converter from the converter module. The field errorHandlerProvider holds an
 * ErrorHandler provider; it is resolved on every get() and passed to the module.
 */
public final class FeedResponseConverterFactory implements dagger.internal.Factory<ValueConverter<ResponseFeedItem, FeedItem>> {
  private final ConverterFactory2 component;

  private final javax.inject.Provider<ErrorHandler> errorHandlerProvider;

  private FeedResponseConverterFactory(ConverterFactory2 component,
      javax.inject.Provider<ErrorHandler> errorHandlerProvider) {
    this.component = component;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static FeedResponseConverterFactory create(ConverterFactory2 component,
      javax.inject.Provider<ErrorHandler> errorHandlerProvider) {
    return new FeedResponseConverterFactory(component, errorHandlerProvider);
  }

  public static ValueConverter<ResponseFeedItem, FeedItem> provideFeedItems(
      ConverterFactory2 component, ErrorHandler feed) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.feedResponseConverter(feed));
  }

  @Override
  public ValueConverter<ResponseFeedItem, FeedItem> get() {
    return provideFeedItems(component, errorHandlerProvider.get());
  }
}
