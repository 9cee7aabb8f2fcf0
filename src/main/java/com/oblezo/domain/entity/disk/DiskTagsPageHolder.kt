/*
 * Carries one page of tag strings together with its page number and page size.
 */
package com.oblezo.domain.entity.disk

import com.oblezo.domain.entity.PageDataHolder

class DiskTagsPageHolder(
    page: Int,
    pageSize: Int,
    data: List<String>
) : PageDataHolder<List<String>>(page, pageSize, data)
