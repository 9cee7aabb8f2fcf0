package com.oblezo.delivery.common.android

import android.content.Context
import html.text.ContentType
import rj.b_2
import ru.oblezo.skillcup.R

fun Context.showDuelCompletedAlert() {
    with(b_2(this)) {
        b(false)
        m(R.string.alert_duel_game_completed_title)
        x(R.string.alert_duel_game_completed_msg)
        setPositiveButton(R.string.alert_duel_game_deleted_btn, null)
        o()
    }
}

fun Context.showDuelUnpublishedAlert() {
    // Shares the dialog of showUnpublishedAlert, using the DUEL type.
    showUnpublishedAlert(ContentType.DUEL)
}

fun Context.showDuelExpiredAlert() {
    with(b_2(this)) {
        b(false)
        m(R.string.alert_duel_game_expired_title)
        x(R.string.alert_duel_game_expired_msg)
        setPositiveButton(R.string.alert_duel_game_expired_btn, null)
        o()
    }
}
