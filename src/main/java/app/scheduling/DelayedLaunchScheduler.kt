/*
 * Schedules, per SessionBinding, a delayed call to launcher.stopWork after timeoutMillis, which
 * defaults to 90 minutes; cancel can prevent that call. The pending map, guarded by lock, records
 * the current trigger for each token.
 */
package app.scheduling

import app.launch.DiskRemoteKey
import app.launch.SessionBinding
import app.work.Scheduler
import java.util.concurrent.TimeUnit

class DelayedLaunchScheduler @JvmOverloads constructor(

    private val scheduler: Scheduler,

    private val launcher: DiskRemoteKey,

    private val timeoutMillis: Long = TimeUnit.MINUTES.toMillis(90)

) {

    private val pending = mutableMapOf<SessionBinding, Runnable>()

    private val lock = Any()

    fun schedule(token: SessionBinding) {

        val trigger = object : Runnable {
            override fun run() {
                val owned = synchronized(lock) {
                    // Identity check: a trigger that was replaced by a later schedule or removed
                    // by cancel does not find itself here, so it does nothing.
                    if (pending[token] === this) {
                        pending.remove(token)
                        true
                    } else {
                        false
                    }
                }
                if (owned) launch(token)
            }
        }

        synchronized(lock) {

            pending[token] = trigger

        }

        scheduler.scheduleWithDelay(timeoutMillis, trigger)

    }

    fun cancel(token: SessionBinding) {

        val trigger = synchronized(lock) {

            pending.remove(token)

        }

        // The trigger is null when nothing is pending, so nothing is cancelled.
        trigger?.let { scheduler.cancel(it) }

    }

    private fun launch(token: SessionBinding) {

        launcher.stopWork(token, 3)

    }

}
