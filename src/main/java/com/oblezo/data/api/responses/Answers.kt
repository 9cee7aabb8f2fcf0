/*
 * Gson model holding two optional Boolean answers, each keyed in JSON by a fixed identifier
 * string.
 */
package com.oblezo.data.api.responses

import com.google.gson.annotations.SerializedName

data class Answers(
    @SerializedName("9598c185-7276-4399-8a3c-57393151b2c8")
    val jsonMember9598c185727643998a3c57393151b2c8: Boolean? = null,
    @SerializedName("25b0f4e2-5734-4b14-abd9-db0364371ce2")
    val jsonMember25b0f4e257344b14Abd9Db0364371ce2: Boolean? = null
)
