/*
 * Supplies the converter from DuelCard to DuelDataObject, which ConverterFactory2 assembles from a
 * Gson instance and three nested converters for liked items, favorite items and media qualities.
 * create stores the four dependencies as providers, and every get resolves them together. They are
 * then forwarded in a fixed order to the static provideDuelCards, whose result passes through
 * g_2.d before it is returned.
 */
package app.di;

import com.oblezo.domain.entity.cards.DuelCard;
import com.oblezo.domain.entity.favorite.FavoriteItem;
import com.oblezo.domain.entity.like.LikedItem;
import com.oblezo.domain.entity.quality.MediaQuality;
import com.google.gson.Gson;
import app.convert.ValueConverter;
import app.duel.DuelDataObject;
import app.favorite2.FavoriteObject;
import app.like.LikeObject;
import app.media.MediaQualityObject;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

public final class DuelCardsFactory implements Factory<ValueConverter<DuelCard, DuelDataObject>> {

	private final ConverterFactory2 module;
	private final Provider<Gson> gsonProvider;
	private final Provider<ValueConverter<LikedItem, LikeObject>> likedProvider;
	private final Provider<ValueConverter<FavoriteItem, FavoriteObject>> favoriteProvider;
	private final Provider<ValueConverter<MediaQuality, MediaQualityObject>> qualityProvider;

	private DuelCardsFactory(
			ConverterFactory2 module,
			Provider<Gson> gsonProvider,
			Provider<ValueConverter<LikedItem, LikeObject>> likedProvider,
			Provider<ValueConverter<FavoriteItem, FavoriteObject>> favoriteProvider,
			Provider<ValueConverter<MediaQuality, MediaQualityObject>> qualityProvider
	) {
		this.module = module;
		this.gsonProvider = gsonProvider;
		this.likedProvider = likedProvider;
		this.favoriteProvider = favoriteProvider;
		this.qualityProvider = qualityProvider;
	}

	@Override
	public ValueConverter<DuelCard, DuelDataObject> get() {
		// All four providers are resolved on each call, so each new converter is built around
		// whatever instances they yield at that moment. The order gson, like, favorite, quality
		// must match the parameters of provideDuelCards.
		return provideDuelCards(
				module,
				gsonProvider.get(),
				likedProvider.get(),
				favoriteProvider.get(),
				qualityProvider.get()
		);
	}

	public static DuelCardsFactory create(
			ConverterFactory2 module,
			Provider<Gson> gsonProvider,
			Provider<ValueConverter<LikedItem, LikeObject>> likedProvider,
			Provider<ValueConverter<FavoriteItem, FavoriteObject>> favoriteProvider,
			Provider<ValueConverter<MediaQuality, MediaQualityObject>> qualityProvider
	) {
		return new DuelCardsFactory(
				module,
				gsonProvider,
				likedProvider,
				favoriteProvider,
				qualityProvider
		);
	}

	public static ValueConverter<DuelCard, DuelDataObject> provideDuelCards(
			ConverterFactory2 module,
			Gson gson,
			ValueConverter<LikedItem, LikeObject> likeConverter,
			ValueConverter<FavoriteItem, FavoriteObject> favoriteConverter,
			ValueConverter<MediaQuality, MediaQualityObject> qualityConverter
	) {
		// duelCardConverter receives the dependencies in the same order as this method's
		// parameters.
		return g_2.d(
				module.duelCardConverter(
						gson,
						likeConverter,
						favoriteConverter,
						qualityConverter
				)
		);
	}
}
