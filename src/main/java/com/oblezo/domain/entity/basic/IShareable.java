/*
 * Contract for content that can be shared: a shareable flag, shared state and counters, a Type
 * naming the kind of item shared, and child and parent ids.
 */
package com.oblezo.domain.entity.basic;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public interface IShareable {

    boolean isShareable();
    boolean isShared();
    int getSharedCount();
    int getSharedViewCount();
    Type getShareableType();

    String getChildId();
    String getParentId();


    enum Type {
        TRAINING,
        DUEL,
        POST,
        TRAINING_CATEGORY,
        DISK,
        DISABLED;

        /**
         * Built once from values() when the class loads, so getEntries gives every caller the same
         * list in declaration order.
         */
        private static final EnumEntries<Type> ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<Type> getEntries() {
            return ENTRIES;
        }
    }

}
