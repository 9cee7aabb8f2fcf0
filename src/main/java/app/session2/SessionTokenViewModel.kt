/*
 * Holds a screen title and the current authorization token for observers, which may be null.
 */
package app.session2

import com.oblezo.delivery.common.android.BasePresenter
import com.oblezo.domain.entity.auth.AuthorizationToken
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class SessionTokenViewModel : BasePresenter() {

    var title = ""
    /**
     * Written only through postToken; token exposes it as LiveData.
     */
    private val mutableToken = MutableLiveData<AuthorizationToken?>()

    val token: LiveData<AuthorizationToken?> = mutableToken
    fun postToken(token: AuthorizationToken?) {
        // Uses LiveData's value setter, which must be called on the main thread.
        mutableToken.value = token
    }
}
