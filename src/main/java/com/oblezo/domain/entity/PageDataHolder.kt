package com.oblezo.domain.entity

/**
 * One page of a server list: the total count of the list, the offset of this page and its data.
 */
open class PageDataHolder<T>(
    val count: Int,
    val offset: Int,
    val data: T
)
