/*
 * Gets a media-quality factory and an ErrorHandler from their providers and passes both to
 * ConverterFactory2.cardResponseConverter, returning the converter it builds. create only captures
 * the module and the two providers, so no dependency is fetched until get() runs. The static
 * provideCardResponseMapper does the building step alone, for callers that already hold both
 * dependencies.
 */
package app.di;

import app.convert.MediaFactory;
import app.convert.ValueConverter;
import com.oblezo.data.api.responses.ResponseCardItem;
import com.oblezo.data.api.responses.photobank.ResponseMediaQuality;
import com.oblezo.domain.entity.cards.BasicCard;
import com.oblezo.domain.entity.quality.MediaQuality;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import error.ErrorHandler;

import java.util.List;

/**
 * Supplies the ResponseCardItem to BasicCard converter. qualityProvider yields a MediaFactory that
 * turns one ResponseMediaQuality into a List of MediaQuality, and errorHandlerProvider yields the
 * ErrorHandler.
 */
public final class CardResponseMapperFactory implements Factory<ValueConverter<ResponseCardItem, BasicCard>> {
  private final ConverterFactory2 module;

  private final Provider<MediaFactory<ResponseMediaQuality, List<MediaQuality>>> qualityProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private CardResponseMapperFactory(ConverterFactory2 module,
      Provider<MediaFactory<ResponseMediaQuality, List<MediaQuality>>> qualityProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.module = module;
    this.qualityProvider = qualityProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static CardResponseMapperFactory create(ConverterFactory2 module,
      Provider<MediaFactory<ResponseMediaQuality, List<MediaQuality>>> qualityProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new CardResponseMapperFactory(module, qualityProvider, errorHandlerProvider);
  }

  public static ValueConverter<ResponseCardItem, BasicCard> provideCardResponseMapper(
      ConverterFactory2 module,
      MediaFactory<ResponseMediaQuality, List<MediaQuality>> qualityFactory,
      ErrorHandler errorHandler) {
    // The argument order must match cardResponseConverter: the quality factory first, then the
    // error handler. A null return from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.cardResponseConverter(qualityFactory, errorHandler));
  }

  @Override 
  public ValueConverter<ResponseCardItem, BasicCard> get() {
    // Java evaluates arguments left to right, so qualityProvider.get() runs before
    // errorHandlerProvider.get(). Each call to get() asks both providers again.
    return provideCardResponseMapper(module, qualityProvider.get(), errorHandlerProvider.get());
  }
}
