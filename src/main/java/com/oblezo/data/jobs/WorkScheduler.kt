package com.oblezo.data.jobs

import app.work.a_2
import app.work.d_2
import app.work.h_2
import app.work.n0_2
import app.work.o0_2
import app.work.p0_2
import app.work.v_2
import app.work.x_2
import android.content.Context
import app.session.c0_2
import app.session.g
import app.ui.controls.PlaybackControls
import java.util.concurrent.TimeUnit

class WorkScheduler(private val context: Context) : PlaybackControls {

    /**
     * Built on first use, so constructing WorkScheduler does not call o0_2.a(context).
     */
    private val workManager by lazy { createWorkManager() }

    override fun setSource(token: String) {
        // The literal "UpdateFirebaseTokenWork" must stay equal to PUSH_TAG, because pause()
        // passes PUSH_TAG to b().
        val pushWorkRequest = x_2.a_2(UpdateFirebaseTokenWork::class.java)
            .a("UpdateFirebaseTokenWork")
            .l(UpdateFirebaseTokenWork.createInputData(token))
            .j(d_2.a_2().b(v_2.CONNECTED).a())
            .i(a_2.LINEAR, 10000, TimeUnit.MILLISECONDS)
            .b()

        workManager.c(pushWorkRequest)
    }

    override fun play() {
        workManager.a()
    }

    override fun isPlaying(): c0_2<Boolean> {
        // Filters on SYNC_TAG and the BLOCKED state.
        val query = p0_2.a_2
            .a(listOf(SYNC_TAG))
            .a(listOf(n0_2.c_2.BLOCKED))
            .c(listOf(SYNC_TAG))
            .d()

        return workManager
            .h(query)
            .g { it.isEmpty() }
    }

    override fun pause() {
        workManager.b(PUSH_TAG)
    }

    override fun stop() {
        val resendWorkRequest = x_2.a_2(ResendPendingWork::class.java)
            .a(SYNC_TAG)
            .j(d_2.a_2().b(v_2.CONNECTED).a())
            .i(a_2.LINEAR, 10000, TimeUnit.MILLISECONDS)
            .b()

        // SYNC_TAG is both the tag set on the request and the name given here, with
        // APPEND_OR_REPLACE.
        workManager.e(
            SYNC_TAG,
            h_2.APPEND_OR_REPLACE,
            resendWorkRequest
        )
    }

    private fun createWorkManager(): o0_2 =
        o0_2.a(context)

    private companion object {
        // Must match the tag and name used in stop() and isPlaying().
        const val SYNC_TAG = "ResendPendingWork"
        const val PUSH_TAG = "UpdateFirebaseTokenWork"
    }
}
