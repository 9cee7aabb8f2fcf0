/*
 * Logs a user in through the injected OneSignal object, using a player id and a push token that
 * are read from the work's input data when the worker is built. createWork turns the completion of
 * loginUser into a success result and maps any error to a failure result instead of asking
 * WorkManager for a retry.
 */
package com.oblezo.data.jobs;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import io.reactivex.Single;

import push.OneSignal;

public final class SetupOneSignalWork extends SkillCupWorker {

    private final OneSignal oneSignal;
    private final String playerId;
    private final String pushToken;

    public SetupOneSignalWork(Context context, WorkerParameters workerParams, OneSignal oneSignal) {
        super(context, workerParams);
        this.oneSignal = oneSignal;
        // Data.getString returns null for an absent key, and that null is passed to loginUser
        // unchanged.
        this.playerId = workerParams.getInputData()
                .getString("com.oblezo.data.jobs.player.id");
        this.pushToken = workerParams.getInputData()
                .getString("com.oblezo.data.jobs.push.token");
    }

    private static final ListenableWorker.Result successResult() {
        return ListenableWorker.Result.success();
    }

    /**
     * The throwable is dropped, so only the fact of failure reaches WorkManager.
     */
    private static final ListenableWorker.Result failureResult(Throwable it) {
        return ListenableWorker.Result.failure();
    }

    @Override
    public Single<ListenableWorker.Result> createWork() {
        return oneSignal.loginUser(playerId, pushToken)
                .toSingle(SetupOneSignalWork::successResult)
                .onErrorReturn(SetupOneSignalWork::failureResult);
    }
}
