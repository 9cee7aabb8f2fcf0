/*
 * Enqueues and inspects WorkManager jobs for push-token updates and pending-resend syncs. Token
 * jobs are plain tagged one-time requests, so repeated calls queue several, and
 * cancelPushTokenUpdates removes them all by tag. Resend jobs form one unique chain, named and
 * tagged SYNC_TAG, which isResendNotBlocked watches. Every call goes through the lazily built
 * WorkManager.
 */
package com.oblezo.data.jobs

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.ui.controls.SkillCupWorkManager
import java.util.concurrent.TimeUnit

class WorkScheduler(private val context: Context) : SkillCupWorkManager {

    /**
     * Built on first use, so constructing WorkScheduler does not call WorkManager.getInstance(context).
     */
    private val workManager by lazy { createWorkManager() }

    override fun updatePushToken(token: String) {
        // The literal "UpdateFirebaseTokenWork" must stay equal to PUSH_TAG, because cancelPushTokenUpdates()
        // passes PUSH_TAG to cancelAllWorkByTag().
        val pushWorkRequest = OneTimeWorkRequest.Builder(UpdateFirebaseTokenWork::class.java)
            .addTag("UpdateFirebaseTokenWork")
            .setInputData(UpdateFirebaseTokenWork.createInputData(token))
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
            .build()

        workManager.enqueue(pushWorkRequest)
    }

    override fun pruneWork() {
        // Removes the records of finished work from WorkManager's store; enqueued and running work
        // is left alone.
        workManager.pruneWork()
    }

    override fun isResendNotBlocked(): LiveData<Boolean> {
        // Matches SYNC_TAG work in the BLOCKED state, which means it is waiting behind an earlier
        // job in the unique chain; the LiveData emits true while there is none.
        val query = WorkQuery.Builder
            .fromUniqueWorkNames(listOf(SYNC_TAG))
            .addStates(listOf(WorkInfo.State.BLOCKED))
            .addTags(listOf(SYNC_TAG))
            .build()

        return workManager
            .getWorkInfosLiveData(query)
            .map { it.isEmpty() }
    }

    override fun cancelPushTokenUpdates() {
        workManager.cancelAllWorkByTag(PUSH_TAG)
    }

    override fun enqueueResend() {
        val resendWorkRequest = OneTimeWorkRequest.Builder(ResendPendingWork::class.java)
            .addTag(SYNC_TAG)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
            .build()

        // APPEND_OR_REPLACE adds this request after an unfinished chain, or starts a new chain if
        // the previous one failed or was cancelled.
        workManager.enqueueUniqueWork(
            SYNC_TAG,
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            resendWorkRequest
        )
    }

    private fun createWorkManager(): WorkManager =
        WorkManager.getInstance(context)

    private companion object {
        // Must match the tag and name used in enqueueResend() and isResendNotBlocked().
        const val SYNC_TAG = "ResendPendingWork"
        const val PUSH_TAG = "UpdateFirebaseTokenWork"
    }
}
