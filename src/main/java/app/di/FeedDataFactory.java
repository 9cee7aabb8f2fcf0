/*
 * Builds the ValueConverter<FeedDataObject, FeedDataItem> by passing
 * ConverterFactory2.feedDataConverter five element converters, for cards, likes, favorites, media
 * quality and disk items, plus an ErrorHandler. The module is stored directly, while the six
 * dependencies sit in h_2 holders that get() reads when a converter is requested, not when
 * create() runs. The value from feedDataConverter goes through g_2.d before it is returned.
 */
package app.di;

import com.oblezo.domain.entity.FeedDataItem;
import com.oblezo.domain.entity.cards.BasicCard;
import com.oblezo.domain.entity.disk.DiskItem;
import com.oblezo.domain.entity.favorite.FavoriteItem;
import com.oblezo.domain.entity.like.LikedItem;
import com.oblezo.domain.entity.quality.MediaQuality;

import app.card.CardObject;
import app.convert.ValueConverter;
import app.disk.DiskObject;
import app.favorite2.FavoriteObject;
import app.feed.FeedDataObject;
import app.like.LikeObject;
import app.media.MediaQualityObject;
import error.ErrorHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FeedDataFactory implements d_2<ValueConverter<FeedDataObject, FeedDataItem>> {
    private final ConverterFactory2 apiProvider;
    /**
     * These holders follow the order of feedDataConverter's parameters. Each has a distinct type,
     * so a swapped pair fails to compile rather than mixing up converters.
     */
    private final h_2<ValueConverter<BasicCard, CardObject>> cardMapper;
    private final h_2<ValueConverter<LikedItem, LikeObject>> likedMapper;
    /**
     * This is the same converter type that FavoriteItemsFactory supplies.
     */
    private final h_2<ValueConverter<FavoriteItem, FavoriteObject>> favoriteMapper;
    private final h_2<ValueConverter<MediaQuality, MediaQualityObject>> qualityMapper;
    private final h_2<ValueConverter<DiskItem, DiskObject>> diskMapper;
    /**
     * The ErrorHandler goes in as feedDataConverter's last argument, after the five converters.
     */
    private final h_2<ErrorHandler> modelProvider;

    /**
     * The constructor is private, so instances come only from create(); the holders are stored
     * without being read.
     */
    private FeedDataFactory(ConverterFactory2 converterFactory2,
                            h_2<ValueConverter<BasicCard, CardObject>> cardMapper,
                            h_2<ValueConverter<LikedItem, LikeObject>> likedMapper,
                            h_2<ValueConverter<FavoriteItem, FavoriteObject>> favoriteMapper,
                            h_2<ValueConverter<MediaQuality, MediaQualityObject>> qualityMapper,
                            h_2<ValueConverter<DiskItem, DiskObject>> diskMapper,
                            h_2<ErrorHandler> modelProvider) {
        this.apiProvider = converterFactory2;
        this.cardMapper = cardMapper;
        this.likedMapper = likedMapper;
        this.favoriteMapper = favoriteMapper;
        this.qualityMapper = qualityMapper;
        this.diskMapper = diskMapper;
        this.modelProvider = modelProvider;
    }

    @Override
    public ValueConverter<FeedDataObject, FeedDataItem> get() {
        // Reads every holder once per call and builds a new converter through provide(); nothing
        // is cached in this class.
        return provide(this.apiProvider,
                this.cardMapper.get(),
                this.likedMapper.get(),
                this.favoriteMapper.get(),
                this.qualityMapper.get(),
                this.diskMapper.get(),
                this.modelProvider.get());
    }

    public static FeedDataFactory create(ConverterFactory2 converterFactory2, h_2<ValueConverter<BasicCard, CardObject>> cardMapper, h_2<ValueConverter<LikedItem, LikeObject>> likedMapper, h_2<ValueConverter<FavoriteItem, FavoriteObject>> favoriteMapper, h_2<ValueConverter<MediaQuality, MediaQualityObject>> qualityMapper, h_2<ValueConverter<DiskItem, DiskObject>> diskMapper, h_2<ErrorHandler> modelProvider) {
        return new FeedDataFactory(converterFactory2, cardMapper, likedMapper, favoriteMapper, qualityMapper, diskMapper, modelProvider);
    }

    /**
     * Static, so code that already holds resolved converters can build the feed converter without
     * any holders.
     */
    public static ValueConverter<FeedDataObject, FeedDataItem> provide(ConverterFactory2 converterFactory2, ValueConverter<BasicCard, CardObject> cardConverter, ValueConverter<LikedItem, LikeObject> likeConverter, ValueConverter<FavoriteItem, FavoriteObject> favoriteConverter, ValueConverter<MediaQuality, MediaQualityObject> qualityConverter, ValueConverter<DiskItem, DiskObject> diskConverter, ErrorHandler errorHandler) {
        return g_2.d(converterFactory2.feedDataConverter(cardConverter, likeConverter, favoriteConverter, qualityConverter, diskConverter, errorHandler));
    }
}
