package com.oblezo.domain.entity.certificate

import com.oblezo.domain.entity.PageDataHolder

/**
 * One page of certificates. The count and offset go unchanged to PageDataHolder.
 */
class CertificateItemPageHolder(
    count: Int,
    offset: Int,
    certificates: List<CertificateItem>
) : PageDataHolder<List<CertificateItem>>(count, offset, certificates)
