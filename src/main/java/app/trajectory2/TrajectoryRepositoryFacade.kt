/*
 * Serves one trajectory list by binding a fixed clearBeforeLoad flag and sort order to every DAO
 * call, so counting, paging, deleting and network page loads all target the same list.
 */
package app.trajectory2

import com.oblezo.domain.entity.trajectory.TrajectoryWithProgressItem

class TrajectoryRepositoryFacade(
    private val trajectoryRepository: TrajectoryDao,
    private val trajectoriesOrder: TrajectoryDao.TrajectorySortOrder,
    private val clearBeforeLoad: Boolean
) : TrajectoryStore {

    /**
     * When clearOldData is true, the DAO receives deleteTrajectories as its before-insert hook;
     * otherwise it receives a hook that does nothing.
     */
    override fun updateProgress(items: List<TrajectoryWithProgressItem>, clearOldData: Boolean) = trajectoryRepository.saveTrajectories(
        items,
        if (clearOldData) this::deleteTrajectories else ({ })
    )

    override fun countTrajectories() = trajectoryRepository.countTrajectories(clearBeforeLoad)

    override fun getTrajectoryPage(
        offset: Int,
        pageSize: Int
    ) = trajectoryRepository.getTrajectoryPageWithProgress(
        clearBeforeLoad,
        trajectoriesOrder,
        offset,
        pageSize
    )

    fun deleteTrajectories() = trajectoryRepository.setShowCompleted(clearBeforeLoad)

    fun createDataSource() = trajectoryRepository.getPagingSource(clearBeforeLoad, trajectoriesOrder)

}
