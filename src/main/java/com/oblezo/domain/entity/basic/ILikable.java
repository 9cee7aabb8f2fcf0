package com.oblezo.domain.entity.basic;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public interface ILikable {

    boolean isLikable();
    boolean isLiked();
    int getLikesCount();
    Type getLikableType();

    String getChildId();
    String getParentId();


    /**
     * BasicCard returns POST for likable cards and DISABLED otherwise, so DISABLED means liking is
     * off.
     */
    enum Type {
        DUEL,
        POST,
        DISABLED;

        private static final EnumEntries<Type> ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<Type> getEntries() {
            return ENTRIES;
        }
    }

}
