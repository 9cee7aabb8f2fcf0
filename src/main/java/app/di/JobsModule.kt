/*
 * Supplies background-work objects to Dagger: a SkillCupWorkManager and a PendingWorkerFactory.
 */
package app.di

import android.content.Context
import app.content.SyncCoordinator
import app.push.PushInteractor
import app.ui.controls.PendingWorkerFactory
import app.ui.controls.SkillCupWorkManager
import com.oblezo.data.jobs.WorkScheduler
import dagger.Module
import dagger.Provides

@Module
class JobsModule {

    /**
     * Callers injecting SkillCupWorkManager receive a WorkScheduler created from the injected
     * Context.
     */
    @Provides
    fun provideJobs(context: Context): SkillCupWorkManager {
        return  WorkScheduler(context)
    }

    /**
     * This provider is unscoped, so every injection gets a new factory built from the current
     * PushInteractor and SyncCoordinator bindings.
     */
    @Provides
    fun providePushQueue(push: PushInteractor, pending: SyncCoordinator):
            PendingWorkerFactory {
        return  PendingWorkerFactory(push, pending)
    }
}
