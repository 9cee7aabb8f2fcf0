package com.oblezo.domain.entity.session

import com.oblezo.domain.entity.PageDataHolder

/**
 * Hands page, pageSize and sessions straight to PageDataHolder, adding no state.
 */
class SessionPageHolder(
    page: Int,
    pageSize: Int,
    data: List<LoginSession>
) : PageDataHolder<List<LoginSession>>(page, pageSize, data)
