/*
 * Builds the BasicCard-to-CardObject converter from a Gson instance and an ErrorHandler through
 * ConverterFactory2.cardObjectConverter. get pulls both from their providers on each call and
 * delegates to the static provide, which refuses a null result.
 */
package app.di;

import app.convert.ValueConverter;
import app.card.CardObject;
import com.oblezo.domain.entity.cards.BasicCard;
import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import error.ErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BasicCardEntryFactory implements Factory<ValueConverter<BasicCard, CardObject>> {
  private final ConverterFactory2 factory;

  private final Provider<Gson> gsonProvider;

  // Despite its name, this provider supplies the ErrorHandler that is passed as the second
  // converter argument.
  private final Provider<ErrorHandler> sessionProvider;

  private BasicCardEntryFactory(ConverterFactory2 factory, Provider<Gson> gsonProvider,
      Provider<ErrorHandler> sessionProvider) {
    this.factory = factory;
    this.gsonProvider = gsonProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public ValueConverter<BasicCard, CardObject> get() {
    return provide(factory, gsonProvider.get(), sessionProvider.get());
  }

  public static ValueConverter<BasicCard, CardObject> provide(ConverterFactory2 instance, Gson gson,
      ErrorHandler errorHandler) {
    // A null from cardObjectConverter shows up here as a NullPointerException rather than later at
    // the injection site.
    return Preconditions.checkNotNullFromProvides(instance.cardObjectConverter(gson, errorHandler));
  }

  public static BasicCardEntryFactory create(ConverterFactory2 factory,
      Provider<Gson> gsonProvider, Provider<ErrorHandler> sessionProvider) {
    return new BasicCardEntryFactory(factory, gsonProvider, sessionProvider);
  }
}
