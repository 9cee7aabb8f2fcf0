/*
 * Plain certificate record with an optional parent id and creation timestamp.
 */
package app.certificate

data class CertificateObject(

    val id: String,

    val parentId: String?,

    val isTrajectoryCertificate: Boolean,

    val name: String,

    val createdAt: Long

)
