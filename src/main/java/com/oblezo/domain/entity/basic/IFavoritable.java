package com.oblezo.domain.entity.basic;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public interface IFavoritable {

    boolean isFavoritable();
    boolean isFavorite();
    int getFavoritesCount();
    Type getFavoriteType();

    String getChildId();
    String getParentId();

    /**
     * BasicCard reports POST when favoriting is allowed and DISABLED otherwise; it never returns
     * the other values.
     */
    enum Type {
        POST,
        TRAINING,
        DUEL,
        DISABLED;

        private static final EnumEntries<Type> ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<Type> getEntries() {
            return ENTRIES;
        }
    }
}
