package testing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking

/** Collects a flow to its end on the calling thread, for the Java tests. */
object Flows {
    @JvmStatic
    fun <T> collectAll(flow: Flow<T>): List<T> = runBlocking { flow.toList() }
}
