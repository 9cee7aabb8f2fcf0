/*
 * Screen where the user types a code that is sent to the LDAP login view model to look up an auth
 * type, then hands off to SSO or credential login. Both hand-offs carry the launch intent's data
 * URI and its optional notification. Result codes from the view model's state stream drive a
 * loading overlay and error dialogs. Injection runs in the initializer, so the factory is set
 * before the lazy view model is first read in onCreate.
 */
package com.oblezo.delivery.screens.authentify

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.core.view.ViewCompat
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import app.login.AuthMethod
import app.login.AuthResultCode
import app.login.LdapLoginViewModel
import app.ui.binding.ActivityAuthentificationByCodeBinding
import app.util2.applyInitialPadding
import app.util2.applyPaddingExceptBottom
import app.util2.applyPaddingFromInsets
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.delivery.screens.custom.CodeVerificationView
import com.oblezo.domain.entity.Notification
import javax.inject.Inject
import ru.oblezo.skillcup.R

class AuthentifyByCodeActivity : BaseActivity() {

    private lateinit var binding: ActivityAuthentificationByCodeBinding

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Created lazily on first access through viewModelFactory, so that field must already be
     * injected by then.
     */
    private val vm: LdapLoginViewModel by viewModels { viewModelFactory }

    override fun initViews(savedInstanceState: Bundle?) {
        // do nothing
    }

    init {
        // Runs at construction, before onCreate, which is the first place vm is touched.
        SkillcupApp.getAppInjector().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge drawing lets content extend under the system bars, which is why
        // applyWindowInsets pads the overlay, toolbar and scroll content.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        binding = ActivityAuthentificationByCodeBinding.inflate(layoutInflater)
        ViewCompat.requestApplyInsets(binding.root)
        applyWindowInsets()
        setContentView(binding.root)
        setupToolbar(binding.toolbarLayout.toolbar)
        vm.trackAnalyticsFailure("Login by LDAP")
        binding.codeVerification.setInputFinishedListener(object : CodeVerificationView.InputFinishedListener {
            override fun onInputFinished() {
                // Fires once the code view reports input finished, passing its prepared text
                // rather than the raw input.
                vm.requestAuthType(binding.codeVerification.getPreparedText())
            }
        })
        // Emissions that are not AuthResultCode values are ignored.
        vm.stateStream.observe(this) { code -> if (code is AuthResultCode) renderState(code) }
        // Only a true emission clears the entered code and hides the overlay; false leaves the
        // screen unchanged.
        addDestroyDisposable(vm.getAuthTypeLoaded().subscribe { loaded ->
            if (loaded) {
                binding.codeVerification.clear()
                binding.loadingView.root.visibility = View.GONE
            }
        })
        // The lookup is subscribed on the IO scheduler and observed on the main thread, so router
        // navigation happens on the UI thread; like the subscription above, it is disposed when
        // the activity is destroyed.
        addDestroyDisposable(vm.getAuthType()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { authType ->
                when (authType.type) {
                    // Only the SSO path forwards authType.data; the credential path receives just
                    // the URI and the notification.
                    AuthMethod.SSO -> router.startSso(
                        this@AuthentifyByCodeActivity,
                        authType.data,
                        intent.data,
                        notification
                    )
                    AuthMethod.CREDENTIAL -> router.startCredentials(
                        this@AuthentifyByCodeActivity,
                        intent.data,
                        notification
                    )
                }
            })
    }

    /**
     * Read from the intent on each access; this is null when the extra is absent, which happens
     * whenever start was given a null notification.
     */
    private val notification: Notification?
        get() {
            if (intent.hasExtra("ru.oblezo.extra_key_notification")) {
                return IntentCompat.getParcelableExtra(
                    intent,
                    "ru.oblezo.extra_key_notification",
                    Notification::class.java
                )
            }
            return null
        }


    private fun applyWindowInsets() = with(binding) {
        loadingView.root.applyPaddingFromInsets()
        toolbarLayout.root.applyPaddingExceptBottom()
        scrollContent.applyInitialPadding()
    }

    private fun renderState(ars: AuthResultCode) {
        // The overlay shows only for IN_PROGRESS, so every other code, including those that reach
        // the else branch, hides it.
        binding.loadingView.root.visibility = if (ars == AuthResultCode.IN_PROGRESS) View.VISIBLE else View.GONE
        when (ars) {
            // Both code errors clear the input when their button is pressed so a new code can be
            // entered; the blocked dialogs below leave the input as is.
            AuthResultCode.FAILED -> showConfirmDialog(R.string.auth_alert_title,
                R.string.auth_by_code_alert_invalid_code,
                R.string.auth_alert_btn_retry) { _, _ ->
                binding.codeVerification.clear()
            }
            AuthResultCode.INVALID_CREDENTIALS -> showConfirmDialog(R.string.auth_alert_title,
                R.string.auth_alert_empty_code_msg,
                R.string.auth_alert_btn_retry) { _, _ ->
                    binding.codeVerification.clear()
            }
            AuthResultCode.NO_CONNECTION -> showBlockedDialog(R.string.alert_no_connection_title,
                R.string.alert_no_connection_body, R.string.btn_user_confirm)
            AuthResultCode.INTERNAL_ERROR -> showBlockedDialog(R.string.auth_alert_title,
                R.string.auth_alert_tech_error_msg, R.string.auth_alert_btn_retry)
            else -> {}
        }
    }

    private fun setupToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setTitle(R.string.login_entry_by_code)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The home arrow acts as a back press, and the call still falls through to super.
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {

        fun start(context: Context, uri: Uri?, notification: Notification?) {
            val intent = Intent(context, AuthentifyByCodeActivity::class.java)
            intent.setData(uri)
            // The notification extra is added only when non-null, which matches the hasExtra check
            // in the notification getter.
            if (notification != null) {
                intent.putExtra("ru.oblezo.extra_key_notification", notification)
            }
            context.startActivity(intent)
        }
    }
}
