package app.session2

import androidx.lifecycle.LiveData
import com.oblezo.domain.entity.auth.AuthorizationToken

/** The device-limit screen as its fragments see it: the temporary token that lets them manage sessions. */
interface SessionHost {
    fun tokenData(): LiveData<AuthorizationToken?>

    fun onTokenReceived(token: AuthorizationToken)
}
