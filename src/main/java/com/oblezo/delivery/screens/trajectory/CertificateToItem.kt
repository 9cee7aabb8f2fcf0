package com.oblezo.delivery.screens.trajectory

import com.oblezo.domain.entity.certificate.CertificateItem

/**
 * Every certificate maps to the success state; no other state is produced here.
 */
internal object CertificateToItem : (CertificateItem) -> TrajectoryViewModel.CertificateState {
    override fun invoke(it: CertificateItem): TrajectoryViewModel.CertificateState =
        TrajectoryViewModel.CertificateState.Success(it)
}
