package com.oblezo.domain.entity.certificate

import com.oblezo.domain.entity.PageDataHolder

/**
 * One page of certificates. The page index and size go unchanged to PageDataHolder.
 */
class CertificateItemPageHolder(
    page: Int,
    pageSize: Int,
    data: List<CertificateItem>
) : PageDataHolder<List<CertificateItem>>(page, pageSize, data)
