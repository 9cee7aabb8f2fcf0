package com.oblezo.domain.entity.certificate

import com.oblezo.domain.entity.PageDataHolder

/**
 * One page of trajectories. The count and offset go unchanged to PageDataHolder.
 */
class CertificatesTrajectoryPageHolder(
    count: Int,
    offset: Int,
    trajectories: List<CertificateTrajectoryItem>
) : PageDataHolder<List<CertificateTrajectoryItem>>(count, offset, trajectories)
