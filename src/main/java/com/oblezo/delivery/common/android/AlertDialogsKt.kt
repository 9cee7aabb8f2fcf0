/*
 * Context extensions that show a themed Material dialog built from the AlertDeepOpenBinding
 * layout, with an icon and a title chosen for each case and a close button that dismisses it. The
 * binding is inflated first, filled in, and set as the dialog's view. The click listener is
 * attached after show() because it needs the dialog that show() returns.
 */
package com.oblezo.delivery.common.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import html.text.ContentType
import app.ui.binding.AlertDeepOpenBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ru.oblezo.skillcup.R

fun Context.showDeeplinkLockedAlert() {
    // Inflated without a parent, because its root becomes the dialog's custom view.
    val binding = AlertDeepOpenBinding.inflate(LayoutInflater.from(this))
    binding.alertLogo.setImageResource(R.drawable.ic_deeplink_locked)
    binding.alertTitle.setText(R.string.alert_deeplink_no_access)

    val dialog = MaterialAlertDialogBuilder(this, R.style.ThemeOverlay_AppTheme_MaterialAlertDialog)
        .setView(binding.root)
        .show()

    binding.btnClose.setOnClickListener { dismissDeeplinkAlert(dialog, it) }
}

/**
 * Closes the dialog that was captured when the alert was shown.
 */
private fun dismissDeeplinkAlert(dialog: AlertDialog, view: View) =
    dialog.dismiss()

fun Context.showUnpublishedAlert(type: ContentType) {
    val binding = AlertDeepOpenBinding.inflate(LayoutInflater.from(this))

    // Each content type picks its own unpublished icon and message; the rest of the layout matches
    // the deeplink alert.
    when (type) {
        ContentType.POST -> {
            binding.alertLogo.setImageResource(R.drawable.ic_unpublished_post)
            binding.alertTitle.setText(R.string.card_unpublished)
        }
        ContentType.TASK -> {
            binding.alertLogo.setImageResource(R.drawable.ic_unpublished_task)
            binding.alertTitle.setText(R.string.task_unpublished)
        }
        ContentType.TRAINING -> {
            binding.alertLogo.setImageResource(R.drawable.ic_unpublished_training)
            binding.alertTitle.setText(R.string.training_unpublished)
        }
        ContentType.DUEL -> {
            binding.alertLogo.setImageResource(R.drawable.ic_unpublished_duel)
            binding.alertTitle.setText(R.string.duel_unpublished)
        }
        ContentType.TRAJECTORY -> {
            binding.alertLogo.setImageResource(R.drawable.ic_unpublished_trajectory)
            binding.alertTitle.setText(R.string.trajectory_unpublished)
        }
    }

    val dialog = MaterialAlertDialogBuilder(this, R.style.ThemeOverlay_AppTheme_MaterialAlertDialog)
        .setView(binding.root)
        .show()

    binding.btnClose.setOnClickListener { dismissUnpublishedAlert(dialog, it) }
}

private fun dismissUnpublishedAlert(dialog: AlertDialog, view: View) =
    dialog.dismiss()
