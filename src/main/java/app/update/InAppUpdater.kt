/*
 * Runs a flexible in-app update through the Play Core update manager and reports progress to
 * callbacks and an optional listener. startUpdate creates the manager and requests update info. An
 * update downloaded earlier goes straight to alreadyDownloadedCallback, while an available
 * flexible update registers the install-state listener and starts the store flow. When the state
 * reaches DOWNLOADED, the listener is unregistered and the Listener is told, so showUpdateDialog
 * can let the user finish through completeUpdate. Registering, completing and resetting all act on
 * the stored manager, so they do nothing before startUpdate has run.
 */
package app.update

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.IntentSender
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import ru.oblezo.skillcup.R

class InAppUpdater : AppUpdater {

    companion object {
        /**
         * Request code passed to the store flow; onActivityResult ignores results that carry any
         * other code.
         */
        private const val REQUEST_CODE = 1527
    }

    private var appUpdateManager: AppUpdateManager? = null
    private var listener: AppUpdater.Listener? = null

    /**
     * Kept in one field so the same instance is both registered and unregistered on the manager.
     */
    private val installStateListener = InstallStateUpdatedListener { state ->
        onInstallStateChanged(state)
    }

    override fun setListener(listener: AppUpdater.Listener?) {
        this.listener = listener
    }

    override fun clearListener() {
        listener = null
    }

    override fun startUpdate(activity: Activity, updateCallback: (Boolean) -> Unit,
                            alreadyDownloadedCallback: () -> Unit) {
        // Each call replaces any earlier manager; later register, complete and reset steps use the
        // stored field.
        val appUpdateManager = AppUpdateManagerFactory.create(activity.applicationContext).also {
            this.appUpdateManager = it
        }

        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            handleUpdateInfo(
                alreadyDownloadedCallback, activity, updateCallback, appUpdateInfo
            )
        }

        // Failure reports true, unlike the false given when no update can be started.
        appUpdateInfoTask.addOnFailureListener { exception ->
            onInfoFailure(updateCallback, exception)
        }

        // Cancellation reports true, the same as a failure.
        appUpdateInfoTask.addOnCanceledListener {
            onInfoCanceled(updateCallback)
        }
    }

    override fun showUpdateDialog(context: Context, positiveCallback: () -> Unit,
                                negativeCallback: () -> Unit) {
        // Positive installs the pending update and drops the manager; negative only dismisses,
        // leaving the downloaded update pending.
        val onBtnClickListener: (DialogInterface?, Int) -> Unit = { dialog, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    positiveCallback()
                    completeUpdate()
                }
                DialogInterface.BUTTON_NEGATIVE -> {
                    negativeCallback()
                    dialog?.dismiss()
                }
            }
        }

        // Not cancelable, so the dialog closes only through one of its two buttons.
        MaterialAlertDialogBuilder(context)
            .setMessage(R.string.in_app_update_message)
            .setCancelable(false)
            .setPositiveButton(
                R.string.in_app_update_dialog_positive, onBtnClickListener
            )
            .setNegativeButton(
                R.string.in_app_update_dialog_negative, onBtnClickListener
            )
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int,
                                callback: () -> Unit) {
        if (requestCode == REQUEST_CODE) {
            // A declined or failed flow stops install-state reporting; the callback still runs for
            // every result with this request code.
            if (resultCode != Activity.RESULT_OK) {
                unregisterListener()
            }
            callback()
        }
    }

    private fun completeUpdate() {
        appUpdateManager?.completeUpdate()
        // Unregisters the listener and clears the manager, so a later startUpdate begins from a
        // fresh one.
        resetManager()
    }

    private fun onInstallStateChanged(state: InstallState) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            onDownloaded()
        }
    }

    private fun onDownloaded() {
        unregisterListener()
        listener?.onDownloaded()
    }

    private fun registerListener() {
        appUpdateManager?.registerListener(installStateListener)
    }

    private fun unregisterListener() {
        appUpdateManager?.unregisterListener(installStateListener)
    }

    private fun resetManager() {
        unregisterListener()
        appUpdateManager = null
    }

    private fun handleUpdateInfo(alreadyDownloadedCallback: () -> Unit,
                                activity: Activity, updateCallback: (Boolean) -> Unit,
                                appUpdateInfo: AppUpdateInfo) {
        // Checked first: a finished download skips the store flow even if another update is
        // reported.
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            alreadyDownloadedCallback()
        } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
            appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) && !activity.isFinishing) {
            try {
                // Registered before the flow starts so the DOWNLOADED state can be caught once the
                // download runs.
                registerListener()
                startUpdateFlow(appUpdateInfo, activity)
            } catch (e: IntentSender.SendIntentException) {
                // The store screen could not be launched, so the listener and manager are dropped
                // and false is reported.
                resetManager()
                updateCallback(false)
            }
        } else {
            updateCallback(false)
        }
    }

    private fun startUpdateFlow(appUpdateInfo: AppUpdateInfo, activity: Activity) {
        appUpdateManager?.startUpdateFlowForResult(
            appUpdateInfo, AppUpdateType.FLEXIBLE, activity, REQUEST_CODE
        )
    }

    private fun onInfoFailure(callback: (Boolean) -> Unit, e: Exception?) {
        callback(true)
    }

    private fun onInfoCanceled(callback: (Boolean) -> Unit) {
        callback(true)
    }
}
