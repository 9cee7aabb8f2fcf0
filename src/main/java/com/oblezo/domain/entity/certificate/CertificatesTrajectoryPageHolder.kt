package com.oblezo.domain.entity.certificate

import com.oblezo.domain.entity.PageDataHolder

/**
 * One page of trajectories. The page index and size go unchanged to PageDataHolder.
 */
class CertificatesTrajectoryPageHolder(
    page: Int,
    pageSize: Int,
    data: List<CertificateTrajectoryItem>
) : PageDataHolder<List<CertificateTrajectoryItem>>(page, pageSize, data)
