/*
 * Shared abstract RxWorker base for the jobs here; it adds no behavior.
 */
package com.oblezo.data.jobs

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters

abstract class SkillCupWorker(
    context: Context,
    workerParams: WorkerParameters
) : RxWorker(context, workerParams)
