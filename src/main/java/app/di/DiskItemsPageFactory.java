/*
 * Supplies the converter from a ResponseDiskItems page to a DiskItemPageHolder, which
 * ConverterFactory2 builds around a per-item ResponseDiskItem-to-DiskItem converter. The item
 * converter arrives as a provider at create time and is resolved on each get, then passed to the
 * static provideDiskItemsPage.
 */
package app.di;

import com.oblezo.data.api.responses.disk.ResponseDiskItem;
import com.oblezo.data.api.responses.disk.ResponseDiskItems;
import com.oblezo.domain.entity.disk.DiskItem;
import com.oblezo.domain.entity.disk.DiskItemPageHolder;
import app.convert.ValueConverter;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

public final class DiskItemsPageFactory implements Factory<ValueConverter<ResponseDiskItems, DiskItemPageHolder>> {

	private final ConverterFactory2 module;
	private final Provider<ValueConverter<ResponseDiskItem, DiskItem>> itemProvider;

	private DiskItemsPageFactory(
			ConverterFactory2 module,
			Provider<ValueConverter<ResponseDiskItem, DiskItem>> itemProvider
	) {
		this.module = module;
		this.itemProvider = itemProvider;
	}

	@Override
	public ValueConverter<ResponseDiskItems, DiskItemPageHolder> get() {
		return provideDiskItemsPage(
				module,
				itemProvider.get()
		);
	}

	public static DiskItemsPageFactory create(
			ConverterFactory2 module,
			Provider<ValueConverter<ResponseDiskItem, DiskItem>> itemProvider
	) {
		return new DiskItemsPageFactory(
				module,
				itemProvider
		);
	}

	public static ValueConverter<ResponseDiskItems, DiskItemPageHolder> provideDiskItemsPage(
			ConverterFactory2 module,
			ValueConverter<ResponseDiskItem, DiskItem> itemConverter
	) {
		// checkNotNullFromProvides throws NullPointerException if diskItemPageConverter returns
		// null, so a missing page converter fails here at injection time.
		return Preconditions.checkNotNullFromProvides(
				module.diskItemPageConverter(itemConverter)
		);
	}
}
