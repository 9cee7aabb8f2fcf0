/*
 * Groups a shareable flag, a share count and the isShare flag into one immutable value.
 */
package com.oblezo.domain.entity

data class ShareState(
    val isShareable: Boolean,
    val shareCount: Int,
    val isShare: Boolean,
)
