/*
 * Mutable holder for four interactors that are assigned after construction; reading any of them
 * before it is set throws UninitializedPropertyAccessException.
 */
package com.oblezo.delivery.common.android

import app.content.FavoriteService
import app.content.ShareRepository
import app.likes.LikeInteractor
import app.reports.sync.ReportsInteractor

class InteractorHolder {
    lateinit var likeInteractor: LikeInteractor
    lateinit var favoriteInteract: FavoriteService
    lateinit var shareInteractor: ShareRepository
    lateinit var reportsInteractor: ReportsInteractor
}
