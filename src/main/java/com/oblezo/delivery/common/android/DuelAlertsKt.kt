/*
 * Context extensions for duel outcome alerts: the completed and expired alerts use fixed title and
 * message strings, while the unpublished alert reuses the shared unpublished-content dialog.
 */
package com.oblezo.delivery.common.android

import android.content.Context
import html.text.ContentType
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ru.oblezo.skillcup.R

fun Context.showDuelCompletedAlert() {
    with(MaterialAlertDialogBuilder(this)) {
        // Not cancelable, so only the button closes it; a null listener still dismisses the dialog
        // when tapped.
        setCancelable(false)
        setTitle(R.string.alert_duel_game_completed_title)
        setMessage(R.string.alert_duel_game_completed_msg)
        setPositiveButton(R.string.alert_duel_game_deleted_btn, null)
        show()
    }
}

fun Context.showDuelUnpublishedAlert() {
    showUnpublishedAlert(ContentType.DUEL)
}

fun Context.showDuelExpiredAlert() {
    with(MaterialAlertDialogBuilder(this)) {
        setCancelable(false)
        setTitle(R.string.alert_duel_game_expired_title)
        setMessage(R.string.alert_duel_game_expired_msg)
        setPositiveButton(R.string.alert_duel_game_expired_btn, null)
        show()
    }
}
