/*
 * Supplies the converter from LikedItem to LikeObject through the module's likedItemConverter,
 * which needs no inputs. Each get() calls the module again, and a null return throws a
 * NullPointerException instead of being injected.
 */
package app.di;

import app.convert.ValueConverter;
import app.like.LikeObject;
import com.oblezo.domain.entity.like.LikedItem;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LikedItemConverterFactory implements Factory<ValueConverter<LikedItem, LikeObject>> {
  private final ConverterFactory2 module;

  private LikedItemConverterFactory(ConverterFactory2 module) {
    this.module = module;
  }

  @Override
  public ValueConverter<LikedItem, LikeObject> get() {
    return provide(module);
  }

  public static LikedItemConverterFactory create(ConverterFactory2 module) {
    return new LikedItemConverterFactory(module);
  }

  public static ValueConverter<LikedItem, LikeObject> provide(ConverterFactory2 instance) {
    return Preconditions.checkNotNullFromProvides(instance.likedItemConverter());
  }
}
