/*
 * Background job that sends a push token to PushInteractor; the token arrives in the job's input
 * Data, which WorkScheduler builds with createInputData and then enqueues.
 */
package com.oblezo.data.jobs

import android.content.Context
import androidx.work.Data
import androidx.work.WorkerParameters
import app.push.PushInteractor
import io.reactivex.Single

class UpdateFirebaseTokenWork(
    context: Context,
    workerParams: WorkerParameters,
    private val pushInteractor: PushInteractor,
) : SkillCupWorker(context, workerParams) {

    /**
     * Read once at construction; it is null when the input has nothing under DATA_KEY.
     */
    private val token = workerParams.inputData.getString(DATA_KEY)

    override fun createWork(): Single<Result> {
        // A null or empty token ends the job as success without calling PushInteractor, while an
        // update error returns retry, so WorkManager reruns the job after its backoff.
        return if (token?.isNotEmpty() == true) {
            pushInteractor
                .updateToken(token)
                .toSingle { Result.success() }
                .onErrorReturn { Result.retry() }
        } else {
            Single.just(Result.success())
        }
    }

    companion object {

        private const val DATA_KEY =
            "com.oblezo.data.jobs.UpdateFirebaseTokenWork"

        fun createInputData(token: String): Data =
            Data.Builder().putString(DATA_KEY, token).build()
    }
}
