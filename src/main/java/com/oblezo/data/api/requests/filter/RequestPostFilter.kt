/*
 * Request body listing post ids, sent under the "posts" key.
 */
package com.oblezo.data.api.requests.filter

import com.google.gson.annotations.SerializedName

data class RequestPostFilter(
    @SerializedName("posts")val postIdList : List<String>
)
