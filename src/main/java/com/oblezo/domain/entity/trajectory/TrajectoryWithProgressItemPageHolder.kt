/*
 * A page of trajectories with progress, carrying page number and page size through PageDataHolder.
 */
package com.oblezo.domain.entity.trajectory

import com.oblezo.domain.entity.PageDataHolder

class TrajectoryWithProgressItemPageHolder(page: Int, pageSize: Int, items: List<TrajectoryWithProgressItem>) :
    PageDataHolder<List<TrajectoryWithProgressItem>>(page, pageSize, items)
