/*
 * Gson request body where is_pinned defaults to true and types defaults to null.
 */
package com.oblezo.data.api.requests.filter

import com.google.gson.annotations.SerializedName

data class FeedFilterPinned(@SerializedName("is_pinned")
                            val isPinned: Boolean = true,
                            @SerializedName("types")
                            val types: List<String>? = null)
