/*
 * Shows an alert explaining why a deep link could not be opened, picking an icon and a title from
 * a ContentErrorCode. newInstance stores the code as its enum name in the fragment arguments, and
 * onCreateDialog parses that name back and fills the inflated layout. When the host context
 * implements Listener, it becomes the listener and hears about close, cancel and dismiss. Without
 * a listener, the close button simply dismisses the dialog.
 */
package com.oblezo.delivery.screens.deeplink

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.ui.binding.AlertDeepOpenBinding
import app.content.error.ContentErrorCode
import ru.oblezo.skillcup.R

class DeepLinkErrorDialog : DialogFragment() {

    /**
     * Set in onAttach only when the host context implements Listener; otherwise it stays null, and
     * onCloseClicked then dismisses the dialog itself.
     */
    private var listener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? Listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The activity supplies both the themed builder context and the layout inflater, so
        // nothing can be built without it.
        val activity = activity ?: throw IllegalStateException("Activity cannot be null")

        val builder = MaterialAlertDialogBuilder(activity, R.style.ThemeOverlay_AppTheme_MaterialAlertDialog)
        // Inflated without a parent because the dialog, not a view group, owns the root; the
        // builder takes it as its custom view.
        val binding = AlertDeepOpenBinding.inflate(activity.layoutInflater, null, false)
        builder.setView(binding.root)

        val logo = binding.alertLogo
        val title = binding.alertTitle

        // The layout has its own close button instead of builder buttons, so closing always goes
        // through onCloseClicked.
        binding.btnClose.setOnClickListener { onCloseClicked(it) }

        // The key must match the one written in newInstance; requireArguments throws if the
        // fragment was created without arguments.
        val errorTag = requireArguments().getString("deeplink_error")

        // valueOf needs an exact constant name: a null tag becomes an empty string, and any name
        // that is not a constant makes valueOf throw IllegalArgumentException. Each branch sets a
        // logo and title pair; for example, DUEL_NOT_PUBLISHED gives the unpublished-duel icon
        // with the unpublish-duel text.
        when (ContentErrorCode.valueOf(errorTag ?: "")) {
            ContentErrorCode.DUEL_NOT_FOUND,
            ContentErrorCode.DUEL_NOT_PUBLISHED -> {
                logo.setImageResource(R.drawable.ic_unpublished_duel)
                title.setText(R.string.alert_deeplink_unpublish_duel_link)
            }
            // Blocked codes for duels, cards, trainings and trajectories share the icon of their
            // not-found pair but use the disable text instead of the unpublish text.
            ContentErrorCode.DUEL_BLOCKED,
            ContentErrorCode.DUEL_ALREADY_BLOCKED -> {
                logo.setImageResource(R.drawable.ic_unpublished_duel)
                title.setText(R.string.alert_deeplink_disable_duel_link)
            }
            ContentErrorCode.CARD_ALREADY_BLOCKED,
            ContentErrorCode.CARD_BLOCKED -> {
                logo.setImageResource(R.drawable.ic_unpublished_post)
                title.setText(R.string.alert_deeplink_disable_post_link)
            }
            ContentErrorCode.CARD_NOT_FOUND,
            ContentErrorCode.CARD_NOT_PUBLISHED -> {
                logo.setImageResource(R.drawable.ic_unpublished_post)
                title.setText(R.string.alert_deeplink_unpublish_post_link)
            }
            ContentErrorCode.TRAINING_BLOCKED,
            ContentErrorCode.TRAINING_ALREADY_BLOCKED -> {
                logo.setImageResource(R.drawable.ic_unpublished_training)
                title.setText(R.string.alert_deeplink_disable_training_link)
            }
            ContentErrorCode.TRAINING_NOT_FOUND,
            ContentErrorCode.TRAINING_NOT_PUBLISHED -> {
                logo.setImageResource(R.drawable.ic_unpublished_training)
                title.setText(R.string.alert_deeplink_unpublish_training_link)
            }
            ContentErrorCode.TRAJECTORY_ALREADY_BLOCKED,
            ContentErrorCode.TRAJECTORY_BLOCKED -> {
                logo.setImageResource(R.drawable.ic_unpublished_trajectory)
                title.setText(R.string.alert_deeplink_disable_trajectory_link)
            }
            ContentErrorCode.TRAJECTORY_NOT_FOUND,
            ContentErrorCode.TRAJECTORY_NOT_PUBLISHED -> {
                logo.setImageResource(R.drawable.ic_unpublished_trajectory)
                title.setText(R.string.alert_deeplink_unpublish_training_link)
            }
            ContentErrorCode.CATEGORY_BLOCKED,
            ContentErrorCode.CATEGORY_ALREADY_BLOCKED -> {
                logo.setImageResource(R.drawable.ic_unpublished_category)
                title.setText(R.string.alert_deep_link_category_already_blocked)
            }
            ContentErrorCode.FILE_NOT_FOUND,
            ContentErrorCode.FILE_ALREADY_BLOCKED,
            ContentErrorCode.FILE_BLOCKED,
            ContentErrorCode.FILE_NOT_PUBLISHED -> {
                // Parses the same tag a second time to split the four file codes: the blocked ones
                // get a locked disk icon, while not-found and not-published share an error icon
                // with separate texts.
                when (ContentErrorCode.valueOf(errorTag ?: "")) {
                    ContentErrorCode.FILE_ALREADY_BLOCKED,
                    ContentErrorCode.FILE_BLOCKED -> {
                        // error code from file deep link
                        logo.setImageResource(R.drawable.ic_disk_logo_locked)
                        title.setText(R.string.alert_deeplink_disable_file_link)
                    }
                    ContentErrorCode.FILE_NOT_FOUND -> {
                        logo.setImageResource(R.drawable.ic_disk_logo_error)
                        title.setText(R.string.alert_deeplink_not_found_file_link)
                    }
                    ContentErrorCode.FILE_NOT_PUBLISHED -> {
                        logo.setImageResource(R.drawable.ic_disk_logo_error)
                        title.setText(R.string.alert_deeplink_unpublish_file_link)
                    }
                    else -> Unit
                }
            }
            ContentErrorCode.INVALID_LINK -> {
                logo.setImageResource(R.drawable.ic_deeplink_invalid)
                title.setText(R.string.alert_deeplink_incorrect_link)
            }
            ContentErrorCode.NOT_FOUND -> {
                logo.setImageResource(R.drawable.ic_deeplink_invalid)
                title.setText(R.string.alert_deeplink_not_found)
            }
            // All unavailable codes, plus the category not-found and not-published codes, get the
            // generic locked icon with a no-access message.
            ContentErrorCode.TRAINING_UNAVAILABLE,
            ContentErrorCode.DUEL_UNAVAILABLE,
            ContentErrorCode.CATEGORY_UNAVAILABLE,
            ContentErrorCode.CATEGORY_NOT_FOUND,
            ContentErrorCode.CATEGORY_NOT_PUBLISHED,
            ContentErrorCode.CARD_UNAVAILABLE,
            ContentErrorCode.TRAJECTORY_UNAVAILABLE,
            ContentErrorCode.FILE_UNAVAILABLE -> {
                logo.setImageResource(R.drawable.ic_deeplink_locked)
                title.setText(R.string.alert_deeplink_no_access)
            }
        }

        return builder.create()
    }

    /**
     * With a listener, this only calls onConfirmed and leaves the dialog open, so the host decides
     * what happens; DeepLinkResolverActivity finishes itself. Without a listener, the dialog
     * dismisses itself.
     */
    private fun onCloseClicked(view: View) {
        if (listener != null) {
            listener!!.onConfirmed(this)
        } else {
            dialog?.dismiss()
        }
    }

    /**
     * Cancelling, for example by back press or by touching outside, also dismisses the dialog, so
     * the host gets onCancelled and then onDismissed.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCancelled(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismissed(this)
    }

    /**
     * Each callback receives the fragment, so one host can tell several dialogs apart.
     */
    interface Listener {
        fun onCancelled(dialog: DialogFragment)
        fun onConfirmed(dialog: DialogFragment)
        fun onDismissed(dialog: DialogFragment)
    }

    companion object {
        @JvmStatic
        fun newInstance(error: ContentErrorCode): DeepLinkErrorDialog {
            val args = Bundle()
            args.putString("deeplink_error", error.name)

            val dialog = DeepLinkErrorDialog()
            dialog.arguments = args
            return dialog
        }
    }
}
