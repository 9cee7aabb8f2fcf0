/*
 * Mirrors the local source for in-progress trajectories. Each cache method returns a
 * DataSource.Factory straight from TrajectoryListDao: pageCache orders by deadline, lessonCache by
 * assigned-at and itemCache by name.
 */
package app.trajectory2

import androidx.paging.DataSource
import app.trajectory.TrajectoryListDao
import trajectory.TrajectoryDataObject

class TrajectoryRemoteSource(private val trajectoryDao: TrajectoryListDao) : TrajectoryCacheSource {
    override fun pageCache(): DataSource.Factory<Int, TrajectoryDataObject> {
        return trajectoryDao.pageInProgressByDeadline()
    }

    override fun lessonCache(): DataSource.Factory<Int, TrajectoryDataObject> {
        return trajectoryDao.pageInProgressByAssignedAt()
    }

    override fun itemCache(): DataSource.Factory<Int, TrajectoryDataObject> {
        return trajectoryDao.pageInProgressByName()
    }
}
