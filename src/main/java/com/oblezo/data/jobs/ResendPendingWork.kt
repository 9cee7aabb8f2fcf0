package com.oblezo.data.jobs

import android.content.Context
import androidx.work.WorkerParameters
import app.content.SyncCoordinator
import un.v_2

/**
 * Worker for ResendPendingWork; WorkScheduler enqueues it with its class name as both tag and
 * unique work name.
 */
class ResendPendingWork(
    context: Context,
    workerParams: WorkerParameters,
    private val pendingInteractor: SyncCoordinator,
) : SkillCupWorker(context, workerParams) {

    /**
     * Calls sync with fullSync = false; each outcome of that stream is turned into a Result below.
     */
    override fun createWork(): v_2<Result> = pendingInteractor
        .sync(fullSync = false)
        .M { Result.c() }
        .C { Result.a() }
}
