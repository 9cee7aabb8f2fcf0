package com.oblezo.delivery.screens.disk

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.oblezo.delivery.common.android.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Base of the disk screens that list files on their own (DiskSearchActivity names it): which disk
 * screen it is, and work started on the main thread for the activity's lifetime.
 */
abstract class AbsFilesActivity(val diskScreen: DiskNavigator.DiskScreen) : BaseActivity() {

    /** One step of a screen, entered when the screen switches to it. */
    interface ScreenState {
        fun onEnter()
    }

    override fun initViews(savedInstanceState: Bundle?) {
    }

    protected fun runOnMainScope(block: suspend CoroutineScope.() -> Unit): Job =
        lifecycleScope.launch(block = block)
}
