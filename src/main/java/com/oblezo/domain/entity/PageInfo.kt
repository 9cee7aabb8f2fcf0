/*
 * Holds a total item count together with the offset of a page.
 */
package com.oblezo.domain.entity

data class PageInfo(val totalCount: Int, val offset: Int)
