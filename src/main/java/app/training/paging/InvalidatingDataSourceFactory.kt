package app.training.paging

import androidx.paging.DataSource

/**
 * Invalidating paging: remembers the last created source so it can be invalidated.
 */
abstract class InvalidatingDataSourceFactory<T : Any, R : Any>(private val factory: DataSource.Factory<T, R>) :
    DataSource.Factory<T, R>() {

    /**
     * Holds only the most recent source, so invalidate() reaches just that one. It does nothing
     * before the first create().
     */
    private var currentSource: DataSource<T, R>? = null

    override fun create(): DataSource<T, R> {
        currentSource = factory.create()
        return currentSource as DataSource<T, R>
    }

    fun invalidate() {
        currentSource?.invalidate()
    }
}
