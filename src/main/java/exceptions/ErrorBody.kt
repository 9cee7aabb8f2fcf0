package exceptions

import com.oblezo.data.api.responses.Errors
import com.google.gson.annotations.SerializedName

/**
 * The body of a refused log-in: {"errors": {"error": "<code>"}}.
 */
data class ErrorBody(
    @SerializedName("errors")
    val error: Errors?
)
