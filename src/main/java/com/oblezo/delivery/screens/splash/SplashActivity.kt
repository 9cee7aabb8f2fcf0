package com.oblezo.delivery.screens.splash

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.AuthorizationBinding
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import javax.inject.Inject
import login.LoginState

class SplashActivity : BaseActivity() {

    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: SplashViewModel by viewModels { viewModelFactory }

    override fun initViews(savedInstanceState: Bundle?) {

    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        val binding = AuthorizationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel.loginState.observe(this) { state ->
            state ?: return@observe
            when (state) {
                // A deep-link user swap goes home the same way as a normal login, with the link
                // data passed on.
                LoginState.LOGGED,
                LoginState.DEEP_LINK_SWAP_USER -> router.openHome(this, intent.data, null)
                LoginState.NO_LOGIN -> router.openLogin(this, intent.data, null)
            }
            // Finishing after routing keeps the splash screen out of the back stack.
            finish()
        }
        viewModel.resolveLoginState(intent.data)
    }
}
