/*
 * Hands out the CardComment to CardComment2 converter made by
 * ConverterFactory2.cardCommentConverter. get() and the static provideCardCommentMapper take the
 * same path; the static method serves callers that already hold the module.
 */
package app.di;

import app.comment.CardComment2;
import app.convert.ValueConverter;
import com.oblezo.domain.entity.comments.CardComment;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CardCommentMapperFactory implements Factory<ValueConverter<CardComment, CardComment2>> {
  private final ConverterFactory2 module;

  private CardCommentMapperFactory(ConverterFactory2 module) {
    this.module = module;
  }

  @Override 
  public ValueConverter<CardComment, CardComment2> get() {
    return provideCardCommentMapper(module);
  }

  public static ValueConverter<CardComment, CardComment2> provideCardCommentMapper(
      ConverterFactory2 module) {
    // A null from the module stops here with a NullPointerException rather than entering the
    // graph.
    return Preconditions.checkNotNullFromProvides(module.cardCommentConverter());
  }

  public static CardCommentMapperFactory create(ConverterFactory2 module) {
    return new CardCommentMapperFactory(module);
  }
}
