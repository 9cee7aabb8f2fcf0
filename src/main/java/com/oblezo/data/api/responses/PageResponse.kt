/*
 * Base for paged Gson replies: subclasses fix T, Gson fills the private data and meta fields, and
 * public getters read them.
 */
package com.oblezo.data.api.responses

import com.google.gson.annotations.SerializedName

abstract class PageResponse<T> {

    @SerializedName("data")
    private var _data: T? = null
    @SerializedName("meta")
    private var _page: Page? = null

    /**
     * Throws IllegalArgumentException when meta was absent, so count and offset do too.
     */
    val page
        get() = requireNotNull(_page)

    val data
        get() = requireNotNull(_data)

    val count
        get() = page.count
    val offset
        get() = page.offset

    data class Page(
        @SerializedName("count")
        val count: Int = 0,
        @SerializedName("offset")
        val offset: Int = 0,
        // Only the notification pages carry it.
        @SerializedName("unseen_count")
        val unseenCount: Int? = null
    )
}
