/*
 * Routes app start by the login state the view model resolves from the launching intent's link. A
 * logged-in state opens home and a no-login state opens the login screen, both passing the link on
 * before finishing. The swap state instead logs in with the token link off the main thread and
 * then opens home, or the login screen on error.
 */
package com.oblezo.delivery.screens.splash

import android.net.Uri
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import app.content.TokenLinkLogin
import app.ui.binding.AuthorizationBinding
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import login.LoginState

class SplashActivity : BaseActivity() {

    init {
        // Injection runs at construction, so both injected fields are set before onCreate reads
        // them.
        SkillcupApp.getAppInjector().inject(this)
    }

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject lateinit var tokenLinkLogin: TokenLinkLogin

    private val viewModel: SplashViewModel by viewModels { viewModelFactory }

    /**
     * Left empty, and the layout is set up in onCreate instead.
     */
    override fun initViews(savedInstanceState: Bundle?) {

    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        val binding = AuthorizationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A null state is ignored, so no navigation happens until a real value arrives.
        viewModel.loginState.observe(this) { state ->
            state ?: return@observe
            when (state) {
                // A signed-in user goes home with the link data passed on.
                LoginState.LOGGED -> router.openHome(this, intent.data, null)
                // The token link logs in first; the screen finishes then.
                LoginState.DEEP_LINK_SWAP_USER -> return@observe swapUser(intent.data!!)
                LoginState.NO_LOGIN -> router.openLogin(this, intent.data, null)
            }
            // This runs only for the logged-in and no-login states, because the swap branch
            // returns early and finishes from its own callbacks.
            finish()
        }
        // Resolution starts from the link that opened the screen, which may be null.
        viewModel.resolveLoginState(intent.data)
    }

    /** Home as the link's user, or the log-in chooser when the link does not log in. */
    private fun swapUser(link: Uri) {
        // Login runs on the io scheduler and both callbacks run on the main thread, where they
        // navigate with no link and then finish.
        addDestroyDisposable(tokenLinkLogin.login(link)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ router.openHome(this, null, null); finish() },
                { router.openLogin(this, null, null); finish() }))
    }
}
