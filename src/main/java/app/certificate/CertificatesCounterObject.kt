/*
 * Single counter record; id defaults to 0, so callers may supply only counter.
 */
package app.certificate

data class CertificatesCounterObject(

    val id: Int = 0,

    val counter: Int

)
