package com.oblezo.data.api.cardspecials

import om.c_2

/**
 * Both link and version are nullable with no defaults; check before use.
 */
data class ScormCardSpecial(
    @c_2("entry_link")
    val link: String?,
    @c_2("version")
    val version: String?,
) : CardSpecial
