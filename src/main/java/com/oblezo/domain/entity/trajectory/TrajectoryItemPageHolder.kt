package com.oblezo.domain.entity.trajectory

import com.oblezo.domain.entity.PageDataHolder

/**
 * Fixes PageDataHolder to a list of TrajectoryItem, passing page and pageSize through unchanged.
 */
class TrajectoryItemPageHolder(
    page: Int, pageSize: Int,
    items: List<TrajectoryItem>
) : PageDataHolder<List<TrajectoryItem>>(page, pageSize, items)
