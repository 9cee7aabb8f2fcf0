/*
 * Background job that runs a non-full sync and reports success when it finishes; any error becomes
 * Result.failure(), so WorkManager does not retry it.
 */
package com.oblezo.data.jobs

import android.content.Context
import androidx.work.WorkerParameters
import app.content.SyncCoordinator
import io.reactivex.Single

class ResendPendingWork(
    context: Context,
    workerParams: WorkerParameters,
    private val pendingInteractor: SyncCoordinator,
) : SkillCupWorker(context, workerParams) {

    override fun createWork(): Single<Result> = pendingInteractor
        .sync(/* fullSync = */ false)
        .toSingle { Result.success() }
        .onErrorReturn { Result.failure() }
}
