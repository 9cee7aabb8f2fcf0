/*
 * Predicate that keeps only non-empty guid batches in the shown-item pipeline of
 * NotificationsViewModel. invoke rejects a null list through the parameter check, then returns
 * true when the list has any element.
 */
package com.oblezo.delivery.screens.notifications;

import do_.Function1;

import eo.Intrinsics;
import eo.Lambda;

import java.util.List;

final class NonEmptyGuidListChecker extends Lambda<Boolean> implements Function1<List<String>, Boolean> {
    public static final NonEmptyGuidListChecker INSTANCE = new NonEmptyGuidListChecker();

    NonEmptyGuidListChecker() {
        super(1);
    }

    @Override
    public final Boolean invoke(final List<String> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return !it.isEmpty();
    }
}
