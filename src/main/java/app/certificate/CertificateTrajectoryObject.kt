/*
 * Trajectory record with a name, creation timestamp and repository sort order.
 */
package app.certificate

import app.certificate2.CertificateRepository

data class CertificateTrajectoryObject(

    val id: String,

    val name: String,

    val createdAt: Long,

    val sortOrder: CertificateRepository.SortOrder

)
