/*
 * Builds WorkManager workers that need app dependencies: the class name is resolved by reflection
 * and matched to one of two known workers, and each worker is given its interactor. Any other or
 * unknown name yields null.
 */
package app.ui.controls

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.content.SyncCoordinator
import app.push.PushInteractor
import androidx.work.WorkerFactory
import com.oblezo.data.jobs.ResendPendingWork
import com.oblezo.data.jobs.UpdateFirebaseTokenWork

open class PendingWorkerFactory(
    private val pushInteractor: PushInteractor,
    private val pendingInteractor: SyncCoordinator
) : WorkerFactory() {
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        val workerClass = try {
            // An unknown class name becomes null rather than an exception.
            Class.forName(workerClassName)
        } catch (exception: ClassNotFoundException) {
            null
        }
        return when {
            workerClass == null -> null
            else -> {
                when {
                    // Matches when the named class is UpdateFirebaseTokenWork or one of its
                    // supertypes; this check runs before the ResendPendingWork one.
                    workerClass.isAssignableFrom(UpdateFirebaseTokenWork::class.java) -> UpdateFirebaseTokenWork(
                        appContext,
                        workerParameters,
                        pushInteractor
                    )
                    workerClass.isAssignableFrom(ResendPendingWork::class.java) -> ResendPendingWork(
                        appContext,
                        workerParameters,
                        pendingInteractor
                    )
                    else -> null
                }
            }
        }
    }
}
