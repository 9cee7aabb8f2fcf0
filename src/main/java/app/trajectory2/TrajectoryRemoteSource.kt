package app.trajectory2

import androidx.paging.DataSource
import app.trajectory.CategoryStatsDao
import trajectory.TrajectoryDataObject

/**
 * Serves the three paging factories from the DAO's remote queries.
 */
class TrajectoryRemoteSource(private val trajectoryDao: CategoryStatsDao) : TrajectoryCacheSource {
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
