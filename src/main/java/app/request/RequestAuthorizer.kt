package app.request

import com.oblezo.domain.entity.auth.AuthorizationToken
import okhttp3.Interceptor
import okhttp3.Request

/**
 * Signs requests with the user's access token ("Authorization: Bearer ...").
 */
interface RequestAuthorizer : Interceptor {

    /** Puts the token's bearer header on the request being built, replacing any other. */
    fun authorize(builder: Request.Builder, token: AuthorizationToken)
}
