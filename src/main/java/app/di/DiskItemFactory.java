/*
 * Supplies the converter from DiskItem to DiskObject, which ConverterFactory2.provideDiskItems
 * builds around a Gson instance. The Gson provider is resolved on each get() and the module is
 * called again every time. Any sharing of the converter therefore depends on the module or on
 * scoping outside this factory.
 */
package app.di;

import app.convert.ValueConverter;
import app.disk.DiskObject;
import com.oblezo.domain.entity.disk.DiskItem;
import com.google.gson.Gson;

public final class DiskItemFactory implements dagger.internal.Factory<ValueConverter<DiskItem, DiskObject>> {
  private final ConverterFactory2 component;

  private final javax.inject.Provider<Gson> gsonProvider;

  private DiskItemFactory(ConverterFactory2 component, javax.inject.Provider<Gson> gsonProvider) {
    this.component = component;
    this.gsonProvider = gsonProvider;
  }

  public static DiskItemFactory create(ConverterFactory2 component,
      javax.inject.Provider<Gson> gsonProvider) {
    return new DiskItemFactory(component, gsonProvider);
  }

  public static ValueConverter<DiskItem, DiskObject> provideDiskItems(ConverterFactory2 component,
      Gson gson) {
    // A null result throws a NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideDiskItems(gson));
  }

  @Override
  public ValueConverter<DiskItem, DiskObject> get() {
    return provideDiskItems(component, gsonProvider.get());
  }
}
