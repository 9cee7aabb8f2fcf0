/*
 * Works out the next page offset and whether paging has reached the total count.
 */
package com.oblezo.domain.entity

data class PageHolderMetaData(
    val offset: Int,
    val count: Int,
    val requestedPerPage: Int
) {
    val nextOffset = offset + requestedPerPage
    /**
     * With offset 40, requestedPerPage 20 and count 55, nextOffset is 60, so the end is reached.
     */
    val isEndOfPaginationReached = (nextOffset >= count)
}
