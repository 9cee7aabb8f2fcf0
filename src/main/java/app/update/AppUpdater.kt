package app.update

import android.app.Activity
import android.content.Context

/**
 * The in-app update: checks the store for a newer version, runs its download and offers to restart
 * into it. InAppUpdater implements it over Play's in-app updates; UpdateLifecycleObserver shows the
 * dialog on a screen that is started when the download ends.
 */
interface AppUpdater {

    fun setListener(listener: Listener?)

    fun clearListener()

    fun startUpdate(activity: Activity, updateCallback: (Boolean) -> Unit = {},
                    alreadyDownloadedCallback: () -> Unit = {})

    fun showUpdateDialog(context: Context, positiveCallback: () -> Unit = {},
                         negativeCallback: () -> Unit = {})

    fun onActivityResult(requestCode: Int, resultCode: Int, callback: () -> Unit = {})

    /** Told when a started update has finished downloading. */
    interface Listener {
        fun onDownloaded()
    }
}
