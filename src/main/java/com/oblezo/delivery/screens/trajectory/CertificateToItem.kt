/*
 * Wraps a loaded certificate, unchanged, in CertificateLoadResult.Success; this mapper builds no
 * other result variant.
 */
package com.oblezo.delivery.screens.trajectory

import com.oblezo.domain.entity.certificate.CertificateItem

internal object CertificateToItem : (CertificateItem) -> TrajectoryViewModel.CertificateLoadResult {
    override fun invoke(it: CertificateItem): TrajectoryViewModel.CertificateLoadResult =
        TrajectoryViewModel.CertificateLoadResult.Success(it)
}
