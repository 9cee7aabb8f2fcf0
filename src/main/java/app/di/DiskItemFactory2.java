/*
 * Supplies the converter from ResponseDiskItem to DiskItem. It needs nothing beyond
 * ConverterFactory2, so get simply calls the static provideDiskItem.
 */
package app.di;

import com.oblezo.data.api.responses.disk.ResponseDiskItem;
import com.oblezo.domain.entity.disk.DiskItem;
import app.convert.ValueConverter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DiskItemFactory2 implements Factory<ValueConverter<ResponseDiskItem, DiskItem>> {

	private final ConverterFactory2 module;

	private DiskItemFactory2(ConverterFactory2 module) {
		this.module = module;
	}

	@Override
	public ValueConverter<ResponseDiskItem, DiskItem> get() {
		// No caching happens here; each call asks the module again.
		return provideDiskItem(module);
	}

	public static DiskItemFactory2 create(ConverterFactory2 module) {
		return new DiskItemFactory2(module);
	}

	public static ValueConverter<ResponseDiskItem, DiskItem> provideDiskItem(ConverterFactory2 module) {
		return g_2.d(
				module.diskItemConverter()
		);
	}
}
