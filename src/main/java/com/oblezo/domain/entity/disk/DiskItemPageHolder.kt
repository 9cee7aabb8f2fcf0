/*
 * Carries one page of disk items together with its page number and page size.
 */
package com.oblezo.domain.entity.disk

import com.oblezo.domain.entity.PageDataHolder

class DiskItemPageHolder(
        page: Int,
        pageSize: Int,
        data: List<DiskItem>
) : PageDataHolder<List<DiskItem>>(page, pageSize, data)
