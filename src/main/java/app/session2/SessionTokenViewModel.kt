package app.session2

import com.oblezo.delivery.common.android.BasePresenter
import com.oblezo.domain.entity.auth.AuthorizationToken
import app.session.c0_2
import app.session.g0_2

class SessionTokenViewModel : BasePresenter() {

    var title = ""
    /**
     * Written only through postToken; token exposes it as c0_2.
     */
    private val mutableToken = g0_2<AuthorizationToken>()

    val token: c0_2<AuthorizationToken> = mutableToken
    fun postToken(token: AuthorizationToken) {
        mutableToken.m(token)
    }
}
