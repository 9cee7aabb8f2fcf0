/*
 * Ties an AppUpdater to a screen's lifecycle. On create it starts an update check when the context
 * is an Activity, and between start and stop it receives download events. A finished download then
 * shows the update dialog.
 */
package app.update

import android.app.Activity
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class UpdateLifecycleObserver(private val update: AppUpdater) :
    DefaultLifecycleObserver, AppUpdater.Listener {

    private var context: Context? = null

    /**
     * The context must be set before addObserver, because adding the observer replays events up to
     * the owner's current state and onCreate reads it.
     */
    fun attach(context: Context, owner: LifecycleOwner) {
        this.context = context
        owner.lifecycle.addObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Cleared so a late onDownloaded after destroy shows no dialog.
        this.context = null
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Only while started does this observer receive onDownloaded from the updater.
        update.setListener(this)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        update.clearListener()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Each screen checks the store for a newer version as it is created; an update that
        // finished downloading earlier is offered at once.
        (context as? Activity)?.let { activity ->
            update.startUpdate(activity, alreadyDownloadedCallback = ::onDownloaded)
        }
    }

    override fun onDownloaded() {
        context?.also {
            update.showUpdateDialog(it)
        }
    }
}
