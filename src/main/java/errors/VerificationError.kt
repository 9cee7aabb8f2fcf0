/*
 * Maps a verification error body, whose fields Gson fills from the serialized names, to one
 * VerificationErrorType. Only toErrorType reads the fields. It checks them in a fixed priority
 * order, so a body that carries several fields yields the first match.
 */
package errors

import com.google.gson.annotations.SerializedName

/**
 * Error codes returned by verification
 */
open class VerificationError(
        @SerializedName("code") private val code: String? = null,
        @SerializedName("email") private val email: String? = null,
        @SerializedName("password") private val password: String? = null,
        @SerializedName("phone") private val phone: String? = null,
        @SerializedName("recovery_attempts") private val recoveryAttempts: String? = null,
        @SerializedName("authentication") private val authentication: String? = null,
        @SerializedName("error") private val error: String? = null,
        @SerializedName("required_length") private val requiredLength: Int = 0) {

    //Internal types of authotization errors
    enum class VerificationErrorType {
        INVALID_EMAIL,
        INVALID_PHONE,
        TOO_MANY_ATTEMPTS,
        USER_IS_BLOCKED,
        INVALID_CODE,
        EXPIRED_CODE,
        INVALID_PASSWORD,
        SHORT_PASSWORD_USER,
        SHORT_PASSWORD_ADMIN,
        INVALID_DATA,
        UNKNOWN
    }

    /**
     * Get error code of every type: email, phone, password, password_short, recovery attempts, authorization, code validation.
     * Error may contains it only
     */
    open fun toErrorType(): VerificationErrorType {
        // Order matters here. recovery_attempts wins over authentication, which wins over the
        // email, phone and password field errors. Code is read only when all five are null.
        if (recoveryAttempts != null)
            return VerificationErrorType.TOO_MANY_ATTEMPTS
        if (authentication != null)
            return VerificationErrorType.USER_IS_BLOCKED
        if (email != null)
            return VerificationErrorType.INVALID_EMAIL
        if (phone != null)
            return VerificationErrorType.INVALID_PHONE
        if (password != null)
            return VerificationErrorType.INVALID_PASSWORD
        // Any non-null code returns from here, so error is read only when code is null. An
        // unrecognized code such as "foo" still maps to INVALID_CODE.
        code?.let {
            return when (it) {
                "invalid_code" -> VerificationErrorType.INVALID_CODE
                "expired_code" -> VerificationErrorType.EXPIRED_CODE
                "password_short" -> if (requiredLength > 6)
                    // A required_length of 8 gives SHORT_PASSWORD_ADMIN, while 6 or the default 0
                    // gives SHORT_PASSWORD_USER.
                    VerificationErrorType.SHORT_PASSWORD_ADMIN
                else
                    VerificationErrorType.SHORT_PASSWORD_USER
                else -> VerificationErrorType.INVALID_CODE
            }
        }
        return if ("invalid_data" == error) VerificationErrorType.INVALID_DATA else VerificationErrorType.UNKNOWN
    }

    companion object {
   }
}
