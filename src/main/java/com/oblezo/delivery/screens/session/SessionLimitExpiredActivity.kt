/*
 * Hosts the session-limit flow. Launcher puts the values into intent extras, and onCreate reads
 * them back and places SessionFragment on first creation. The activity serves fragments through
 * its provider interfaces: token LiveData, the intent's data URI, an optional Notification extra
 * and the password text. The token lives in SessionTokenViewModel and survives recreation as an
 * access token plus expiry in saved state. Injection runs in init, so it has already happened when
 * the view model is first read.
 */
package com.oblezo.delivery.screens.session

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.domain.entity.Notification
import com.oblezo.domain.entity.auth.AuthorizationToken
import app.ui.binding.AlActivitySesionLimitExpiredBinding
import app.util2.applyPaddingExceptBottom
import androidx.core.view.ViewCompat
import javax.inject.Inject
import ru.oblezo.skillcup.R
import app.session2.NavigationDataProvider
import app.session2.SessionHost
import app.session2.SessionInfoProvider
import app.session2.SessionTokenViewModel

/**
 * These extra keys are shared by Launcher, onCreate and SessionFragment's arguments, while
 * KEY_TOKEN and KEY_TOKEN_EXP appear only in saved instance state.
 */
internal const val VALIDATION_SOURCE_TYPE = "com.oblezo.delivery.screens.session.VALIDATION_SOURCE_TYPE"
internal const val VALIDATION_SOURCE = "com.oblezo.delivery.screens.session.VALIDATION_SOURCE"
internal const val AUTHORIZATION_CODE = "com.oblezo.delivery.screens.session.AUTHORIZATION_CODE"
internal const val KEY_PASSWORD = "com.oblezo.delivery.screens.session.KEY_PASSWORD"
internal const val KEY_NOTIFICATION = "com.oblezo.delivery.screens.session.KEY_NOTIFICATION"
internal const val KEY_TOKEN = "com.oblezo.delivery.screens.session.TOKEN"
internal const val KEY_TOKEN_EXP = "com.oblezo.delivery.screens.session.TOKEN_EXP"

class SessionLimitExpiredActivity : BaseActivity(), SessionHost, SessionInfoProvider, NavigationDataProvider {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var binding: AlActivitySesionLimitExpiredBinding

    /**
     * Created lazily on first read, when viewModelFactory is already set by init; reading it
     * before injection would throw UninitializedPropertyAccessException.
     */
    private val viewModel by viewModels<SessionTokenViewModel> { viewModelFactory }

    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    override fun tokenData(): LiveData<AuthorizationToken?> = viewModel.token

    override fun initViews(savedInstanceState: Bundle?) = Unit
    override fun deepLinkUri(): Uri? = intent.data

    override fun onTokenReceived(token: AuthorizationToken) = viewModel.postToken(token)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is turned on before the content view is set, so insets reach the toolbar
        // layout that applyWindowInsets pads on every side but the bottom.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = AlActivitySesionLimitExpiredBinding.inflate(layoutInflater)
        ViewCompat.requestApplyInsets(binding.root)
        applyWindowInsets()
        setContentView(binding.root)
        setupToolbar()
        // The password extra is kept in the view model's title and returned by password(), and a
        // missing extra gives an empty string.
        viewModel.title = intent.getStringExtra(KEY_PASSWORD).orEmpty()

        // After recreation the fragment manager restores the existing fragment itself, and
        // replacing it here would reset it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container,
                    SessionFragment.newInstance(
                        intent.getStringExtra(VALIDATION_SOURCE_TYPE).orEmpty(),
                        intent.getStringExtra(VALIDATION_SOURCE).orEmpty(),
                        intent.getStringExtra(AUTHORIZATION_CODE).orEmpty()
                    )
                )
                .commit()
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // A token is rebuilt only when the string is present and the expiry is positive. A missing
        // key makes getLong return 0, so with no saved token null is posted. The second
        // constructor argument is always an empty string.
        val tokenString = savedInstanceState.getString(KEY_TOKEN, null)
        val tokenExp = savedInstanceState.getLong(KEY_TOKEN_EXP)
        val token =
            if (tokenString != null && tokenExp > 0) AuthorizationToken(tokenString, "", tokenExp) else null
        viewModel.postToken(token)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keys are written only for a non-null token, which is why onRestoreInstanceState treats
        // absent keys as no token.
        viewModel.token.value?.let {
            outState.putString(KEY_TOKEN, it.accessToken)
            outState.putLong(KEY_TOKEN_EXP, it.expires)
        }
    }

    private fun applyWindowInsets() {
        val appBar = binding.toolbarLayout.root
        appBar.applyPaddingExceptBottom()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarLayout.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setTitle(R.string.educational_sessions)
        }
    }

    override fun pendingNotification(): Notification? =
        if (intent.hasExtra(KEY_NOTIFICATION)) IntentCompat.getParcelableExtra(intent, KEY_NOTIFICATION, Notification::class.java)
        else null

    override fun password(): String = viewModel.title

    companion object Launcher {
        fun launch(
            context: Context,
            sourceType: String,
            source: String,
            authCode: String,
            password: String,
            data: Uri?,
            notification: Notification?
        ) {
            // The data URI becomes intent.data, which deepLinkUri returns.
            val intent = Intent(context, SessionLimitExpiredActivity::class.java)
            intent.data = data
            intent.putExtra(VALIDATION_SOURCE_TYPE, sourceType)
            intent.putExtra(VALIDATION_SOURCE, source)
            intent.putExtra(AUTHORIZATION_CODE, authCode)
            intent.putExtra(KEY_PASSWORD, password)
            // The extra is added only for a non-null notification, so pendingNotification's
            // hasExtra check then yields null.
            notification?.let {
                intent.putExtra(KEY_NOTIFICATION, it)
            }
            context.startActivity(intent)
        }
    }
}
