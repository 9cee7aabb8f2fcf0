/*
 * States the view model emits to the code screen: code sent, token received, resend delay in
 * seconds, or code rejected.
 */
package verification

import com.oblezo.domain.entity.auth.AuthorizationToken

sealed class VerificationState {
    class CodeSent(val codeId: String, val sendInterval: Int) : VerificationState()

    class TokenReceived(val token: AuthorizationToken) : VerificationState()

    class IntervalRetry(val interval: Int) : VerificationState()

    object InvalidCode : VerificationState()
}
