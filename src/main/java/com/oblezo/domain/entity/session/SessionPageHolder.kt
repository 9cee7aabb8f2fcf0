package com.oblezo.domain.entity.session

import com.oblezo.domain.entity.PageDataHolder

/**
 * Hands count, offset and sessions straight to PageDataHolder, adding no state.
 */
class SessionPageHolder(
    count: Int,
    offset: Int,
    data: List<LoginSession>
) : PageDataHolder<List<LoginSession>>(count, offset, data)
