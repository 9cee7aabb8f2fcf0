/*
 * Runs email-and-password sign-in: the typed input is normalized and passed to
 * LoginByEmailViewModel, and its stateStream drives the loading overlay, the login button, and a
 * dialog or navigation chosen per result. A SUCCESS result first resolves the workspace domain
 * through AuthManager. Only then does it open the main screen and clear the task. A
 * SessionLimitError hands the credentials to the session-limit screen. The incoming data URI and
 * optional Notification extra are forwarded on every navigation, and password recovery returns an
 * email that is written back into the email field.
 */
package com.oblezo.delivery.screens.authentify

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.view.MenuItem
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.content.IntentCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.content.AuthManager
import app.login.AuthResultCode
import app.ui.binding.AuthentificationActivityBinding
import app.util2.FocusScrollHelper
import util.SimpleTextWatcher
import app.util2.applyPaddingExceptBottom
import app.util2.applyPaddingFromInsets
import app.util2.paddingOf
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.disposables.Disposables
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.delivery.screens.passwordrecovery.PasswordRecoveryActivity
import com.oblezo.delivery.screens.session.SessionLimitExpiredActivity
import com.oblezo.domain.entity.Notification
import app.session.SessionLimitError
import ru.oblezo.skillcup.R
import ui.insets.DeferredInsetsCallback
import java.util.Locale
import javax.inject.Inject

class AuthentificationActivity : BaseActivity() {

    private lateinit var binding: AuthentificationActivityBinding

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created lazily on first access, which is the stateStream observer in onCreate, so it relies
     * on viewModelFactory having been injected by the init block.
     */
    private val viewModel: LoginByEmailViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var profileInteractor: AuthManager

    init {
        // Injection runs during construction, so both @Inject fields are set before any lifecycle
        // callback reads them.
        SkillcupApp.getAppInjector().inject(this)
    }

    override fun initViews(savedInstanceState: Bundle?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate and setContentView, so the window draws behind the system
        // bars and the insets must be applied as padding, which setupScrollContainer does.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = AuthentificationActivityBinding.inflate(layoutInflater)
        ViewCompat.requestApplyInsets(binding.root)
        setupScrollContainer()

        setContentView(binding.root)

        setupToolbar()

        // Both inputs scroll themselves into view inside scrollContainer when they gain focus.
        with(FocusScrollHelper) {
            binding.emailTextInput.attachFocusScroll(binding.scrollContainer)
            binding.passwordTextInput.attachFocusScroll(binding.scrollContainer)
        }
        // set input text listeners to invalidate error
        binding.emailEdit.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                // The null check avoids needless resets on each keystroke; the " " errors set by
                // the focus helpers are cleared here as soon as the user edits the field.
                if (binding.emailTextInput.error != null) binding.emailTextInput.error = null
            }
        })
        binding.passwordEdit.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                if (binding.passwordTextInput.error != null) binding.passwordTextInput.error = null
            }
        })

        // Uses this activity as lifecycle owner, so state updates stop once it is destroyed.
        viewModel.stateStream.observe(this, Observer(::onStateChanged))
        binding.loginByPhoneButton.setOnClickListener { onCancelClick() }
        binding.root.setOnClickListener { onRootClick() }
        binding.loginButton.setOnClickListener { onSubmitClick() }
        // Each click opens password recovery, and the subscription is registered with
        // addDestroyDisposable.
        binding.forgotButton
            .clicks()
            .subscribe { onForgotPasswordResult() }
            // RxBinding 4 runs on RxJava 3; the activity keeps RxJava 2 disposables.
            .let { Disposables.fromAction(it::dispose) }
            .also { addDestroyDisposable(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 777 is the request code that openPasswordRecovery passes. Any other code, a non-OK
        // result or a null intent leaves the fields unchanged.
        if (requestCode == 777) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Without a recoverEmail extra the email field is set empty. Focus then moves to
                // the password field.
                val email = if (data.hasExtra("recoverEmail")) {
                    data.getStringExtra("recoverEmail")
                } else ""
                binding.emailEdit.setText(email)
                binding.passwordTextInput.requestFocus()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home is routed to the back dispatcher. The super call still runs for every item, and
            // its result is returned.
            android.R.id.home -> onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupToolbar() {
        with(binding.toolbarLayout.toolbar) {
            setSupportActionBar(this)
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
                setTitle(R.string.entry_by_email)
            }
        }
    }

    fun setupScrollContainer() {
        // The toolbar takes inset padding on all sides except the bottom, which the scroll
        // container handles.
        binding.toolbarLayout.root.applyPaddingExceptBottom()

        // Only left, right and bottom padding follow the insets, and top stays as is. For example,
        // a base bottom padding of 16 plus a keyboard inset progress of 300 gives 316.
        binding.scrollContainer.apply {
            // Pads the container by the insets and keeps the focused field visible after an insets animation
            val insetsCallback = DeferredInsetsCallback(
                view = this,
                persistentInsetTypes = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout(),
                deferredInsetTypes = WindowInsetsCompat.Type.ime(),
                recordInitialState = { it.paddingOf() },
                updateCallback = { view, insetsProgress, initialBasePadding ->
                    view.setPadding(
                        initialBasePadding.left + insetsProgress.left,
                        view.paddingTop,
                        initialBasePadding.right + insetsProgress.right,
                        initialBasePadding.bottom + insetsProgress.bottom,
                    )
                },
                endCallback = { view, _ ->
                    binding.scrollContent.focusedChild?.let { active ->
                        with(FocusScrollHelper) { active.requestScrollToView(view) }
                    }
                }
            )
            // One callback serves as both the insets listener and the animation callback, so the
            // same padding logic applies to static insets and keyboard animation frames.
            ViewCompat.setOnApplyWindowInsetsListener(this, insetsCallback)
            ViewCompat.setWindowInsetsAnimationCallback(this, insetsCallback)
            // Pads the loading overlay from the insets so its content clears the system bars.
            binding.loadingView.root.applyPaddingFromInsets()
        }
    }

    private fun onStateChanged(newState: Any?) {
        // The button is disabled and the overlay shown only for IN_PROGRESS. Any other value,
        // including null or SessionLimitError, hides the overlay and re-enables the button.
        binding.loginButton.isEnabled = newState != AuthResultCode.IN_PROGRESS
        binding.loadingView.root.visibility = if (newState == AuthResultCode.IN_PROGRESS) View.VISIBLE else View.GONE
        // The two type checks are independent. Values that are neither an AuthResultCode nor a
        // SessionLimitError only update the button and overlay.
        if (newState is AuthResultCode) {
            showAuthResult(newState)
        }
        if (newState is SessionLimitError) {
            openSessionLimitExpired()
        }
    }

    private fun showAuthResult(resultCode: AuthResultCode) {
        when (resultCode) {
            // Does not finish at once: finishWithSuccess first resolves the workspace domain.
            AuthResultCode.SUCCESS -> finishWithSuccess()
            AuthResultCode.NO_CONNECTION -> showBlockedDialog(
                R.string.alert_no_connection_title,
                R.string.alert_no_connection_body,
                R.string.btn_user_confirm
            )
            AuthResultCode.FAILED -> showBlockedDialog(
                R.string.auth_alert_title,
                R.string.auth_alert_msg,
                R.string.auth_alert_btn_retry,
            )
            AuthResultCode.ATTEMPTS_EXCEEDED -> showBlockedDialog(
                R.string.auth_alert_user_attempts_exceeded_title,
                R.string.auth_alert_user_attempts_exceeded,
                android.R.string.ok,
            )
            // The positive button dismisses the dialog and the negative one opens a web page.
            // Other buttons do nothing here.
            AuthResultCode.USER_IS_BLOCKED -> showUserBlockedDialog { dialog, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) dialog?.dismiss()
                if (which == DialogInterface.BUTTON_NEGATIVE) openBlockDialogWebPage()
            }
            // For each validation failure, the dialog button marks the offending field or fields
            // and focuses the first.
            AuthResultCode.INVALID_CREDENTIALS -> showConfirmDialog(
                R.string.auth_alert_title,
                R.string.auth_by_email_alert_invalid_credential,
                R.string.auth_alert_btn_retry,
                { _, _ -> focusEmailOnInvalidCredentials() },
            )
            AuthResultCode.INVALID_DATA -> showConfirmDialog(
                R.string.auth_alert_title,
                R.string.auth_alert_empty_email_msg,
                R.string.auth_alert_btn_retry,
                { _, _ -> focusEmailOnInvalidData() },
            )
            AuthResultCode.INVALID_LOGIN -> showConfirmDialog(
                R.string.auth_alert_title,
                R.string.auth_by_email_alert_invalid_login,
                R.string.auth_alert_btn_retry,
                { _, _ -> focusEmailOnInvalidLogin() },
            )
            AuthResultCode.INVALID_PSWD -> showConfirmDialog(
                R.string.auth_alert_title,
                R.string.auth_alert_empty_pass_msg,
                R.string.auth_alert_btn_retry,
                { _, _ -> focusPasswordOnEmptyPassword() },
            )
            else -> Unit
        }
    }

    private fun focusEmailOnInvalidCredentials() {
        // A single space puts the layout into its error state while the dialog carries the
        // message. Both fields are marked here because the credentials failed as a pair.
        binding.emailTextInput.error = " "
        binding.passwordTextInput.error = " "
        binding.emailTextInput.requestFocus()
    }

    private fun focusEmailOnInvalidData() {
        binding.emailTextInput.error = " "
        binding.emailTextInput.requestFocus()
    }

    private fun focusEmailOnInvalidLogin() {
        binding.emailTextInput.error = " "
        binding.emailTextInput.requestFocus()
    }

    private fun focusPasswordOnEmptyPassword() {
        binding.passwordTextInput.error = " "
        binding.passwordTextInput.requestFocus()
    }

    private fun openSessionLimitExpired() {
        // Passes the view model's email (null becomes "") and auth code, along with the password
        // trimmed the same way as in onSubmitClick. The forwarded URI and notification go along
        // too.
        SessionLimitExpiredActivity.launch(
            this,
            "com.oblezo.delivery.screens.session.EMAIL",
            viewModel.userEmail.orEmpty(),
            viewModel.authCode,
            binding.passwordEdit.text.toString().trim { it <= ' ' },
            intent.data,
            notification,
        )
    }

    private fun openPasswordRecovery() {
        // Prefills recovery with the current email text, which may be null. Request code 777 links
        // the result to onActivityResult.
        val email = binding.emailEdit.text?.toString()
        startActivityForResult(
            PasswordRecoveryActivity.createEmailIntent(this, email),
            777
        )
    }

    private fun finishWithSuccess() {
        // completeLogin runs on success. On error the FAILED dialog is shown instead of
        // navigating, and the subscription is disposed with the activity.
        profileInteractor.resolveWorkspaceDomain()
            .subscribe(::completeLogin) { showAuthResult(AuthResultCode.FAILED) }
            .let(::addDestroyDisposable)
    }

    private fun completeLogin() {
        router.openMain(this, intent.data, notification)
        // finishAffinity also closes the activities below this one in the task, so back from the
        // main screen does not return to sign-in.
        finishAffinity()
    }

    private fun onCancelClick() {
        // Forwards the URI and notification to phone login and finishes this screen, replacing it.
        router.openLoginByPhone(this, intent.data, notification)
        finish()
    }

    private fun onRootClick() {
        hideKeyboard()
    }

    private fun onSubmitClick() {
        val email = binding.emailEdit.editableText.toString()
            .lowercase(Locale.ROOT).trim { it <= ' ' }
        val password = binding.passwordEdit.editableText.toString().trim { it <= ' ' }
        viewModel.login(email, password)
    }

    private fun onForgotPasswordResult() {
        openPasswordRecovery()
    }

    /**
     * Read from the current intent on every access. Null when the extra is absent.
     */
    private val notification: Notification?
        get() = if (intent.hasExtra("ru.oblezo.extra_key_notification")) {
            IntentCompat.getParcelableExtra(intent, "ru.oblezo.extra_key_notification", Notification::class.java)
        } else null

    companion object Launcher {

        /**
         * Adds the notification extra only when it is non-null, which matches the hasExtra check
         * in the notification getter. SINGLE_TOP reuses an instance already at the top of the task
         * instead of stacking a new one.
         */
        fun start(context: Context, data: Uri?, notification: Notification?) {
            val intent = Intent(context, AuthentificationActivity::class.java).apply {
                this.data = data
                notification?.let { putExtra("ru.oblezo.extra_key_notification", notification) }
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            context.startActivity(intent)
        }
    }
}
