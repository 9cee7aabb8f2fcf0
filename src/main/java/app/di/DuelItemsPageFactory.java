/*
 * Supplies the converter from a ResponseDuelItem to a DuelCard, which ConverterFactory2 builds
 * around a MediaFactory typed from ResponseMediaQuality to List<MediaQuality>. The media factory
 * is held as a provider and resolved on each get before it is passed to the static
 * provideDuelItems.
 */
package app.di;

import com.oblezo.data.api.responses.ResponseDuelItem;
import com.oblezo.data.api.responses.photobank.ResponseMediaQuality;
import com.oblezo.domain.entity.cards.DuelCard;
import com.oblezo.domain.entity.quality.MediaQuality;
import app.convert.MediaFactory;
import app.convert.ValueConverter;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

import java.util.List;

public final class DuelItemsPageFactory implements Factory<ValueConverter<ResponseDuelItem, DuelCard>> {

	private final ConverterFactory2 module;
	/**
	 * The type parameters pair a single ResponseMediaQuality with a List of MediaQuality, so this
	 * is a MediaFactory rather than a ValueConverter.
	 */
	private final Provider<MediaFactory<ResponseMediaQuality, List<MediaQuality>>> qualityProvider;

	private DuelItemsPageFactory(
			ConverterFactory2 module,
			Provider<MediaFactory<ResponseMediaQuality, List<MediaQuality>>> qualityProvider
	) {
		this.module = module;
		this.qualityProvider = qualityProvider;
	}

	@Override
	public ValueConverter<ResponseDuelItem, DuelCard> get() {
		return provideDuelItems(
				module,
				qualityProvider.get()
		);
	}

	public static DuelItemsPageFactory create(
			ConverterFactory2 module,
			Provider<MediaFactory<ResponseMediaQuality, List<MediaQuality>>> qualityProvider
	) {
		return new DuelItemsPageFactory(
				module,
				qualityProvider
		);
	}

	public static ValueConverter<ResponseDuelItem, DuelCard> provideDuelItems(
			ConverterFactory2 module,
			MediaFactory<ResponseMediaQuality, List<MediaQuality>> mediaQuality
	) {
		return g_2.d(
				module.duelItemConverter(mediaQuality)
		);
	}
}
