package com.oblezo.domain.entity.trajectory

import com.oblezo.domain.entity.PageDataHolder

/**
 * Fixes PageDataHolder to a list of TrajectoryItem, passing count and offset through unchanged.
 */
class TrajectoryItemPageHolder(
    count: Int, offset: Int,
    list: List<TrajectoryItem>
) : PageDataHolder<List<TrajectoryItem>>(count, offset, list)
