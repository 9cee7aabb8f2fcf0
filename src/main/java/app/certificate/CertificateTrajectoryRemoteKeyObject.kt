/*
 * Stores, per repository sort order, a nullable next integer key.
 */
package app.certificate

import app.certificate2.CertificateRepository

data class CertificateTrajectoryRemoteKeyObject(

    val sortOrder: CertificateRepository.SortOrder,

    val nextKey: Int?

)
