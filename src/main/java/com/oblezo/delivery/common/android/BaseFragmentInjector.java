/*
 * Static setters that each write one interactor or repository into the matching field of an
 * InteractorHolder, so those fields must be visible from this package.
 */
package com.oblezo.delivery.common.android;

import app.content.FavoriteService;
import app.content.ShareRepository;
import app.likes.LikeInteractor;
import app.reports.sync.ReportsInteractor;

/**
 * No setter checks its argument, so a null is stored as given.
 */
public final class BaseFragmentInjector {
    public static void setFavoriteInteractor(InteractorHolder instance, FavoriteService favoriteInteractor) {
        instance.favoriteInteract = favoriteInteractor;
    }

    public static void setLikeInteractor(InteractorHolder instance, LikeInteractor likeInteractor) {
        instance.likeInteractor = likeInteractor;
    }

    public static void setReportsInteractor(InteractorHolder instance, ReportsInteractor reportsInteractor) {
        instance.reportsInteractor = reportsInteractor;
    }

    public static void setShareInteractor(InteractorHolder instance, ShareRepository shareInteractor) {
        instance.shareInteractor = shareInteractor;
    }
}
