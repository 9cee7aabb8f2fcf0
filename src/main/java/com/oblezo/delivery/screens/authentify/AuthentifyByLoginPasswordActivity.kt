/*
 * Runs the login-and-password sign-in screen: it passes the typed credentials to
 * LdapLoginViewModel and reacts to what comes back. onCreate wires the views, the inset handling
 * and the text watchers, then subscribes to two streams. stateStream events go through
 * onViewModelEvent, either to a themed credential-failure dialog or to showState, which toggles
 * loading and shows result dialogs. getLdapVerified reports success, which opens the router with
 * the intent's data and optional notification. Launcher.start builds the intent whose URI and
 * notification extra are read back after login.
 */
package com.oblezo.delivery.screens.authentify

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.view.MenuItem
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.domain.entity.Notification
import com.google.android.material.textfield.TextInputLayout
import app.ui.binding.AuthByLoginPasswordBinding
import app.model.error.ErrorResponse
import ui.insets.DeferredInsetsCallback
import javax.inject.Inject
import app.login.AuthResultCode
import app.login.LdapLoginViewModel
import ru.oblezo.skillcup.R
import app.util2.FocusScrollHelper
import util.SimpleTextWatcher
import app.util2.addAttachCallback
import app.util2.applyPaddingExceptBottom
import app.util2.applyPaddingFromInsets
import app.util2.paddingOf

/**
 * Экран входа по логину и паролю.
 */
class AuthentifyByLoginPasswordActivity : BaseActivity() {

    /**
     * Filled by the injector in init, before any lifecycle callback, so it is ready when the lazy
     * viewModel delegate first resolves.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /** Вьюбиндинг для экрана логин/пароль. */
    private lateinit var binding: AuthByLoginPasswordBinding

    /**
     * The viewModels delegate is lazy; its first access is the observe call in onCreate, after
     * injection has already run.
     */
    private val viewModel: LdapLoginViewModel by viewModels { viewModelFactory }

    init {
        // Runs during construction, so the factory is set before onCreate can touch viewModel.
        SkillcupApp.getAppInjector().inject(this)
    }

    override fun initViews(savedInstanceState: Bundle?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge lets content draw under the system bars, so setupWindowInsets must pad the
        // toolbar, scroll view and loading view itself.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = AuthByLoginPasswordBinding.inflate(layoutInflater)
        ViewCompat.requestApplyInsets(binding.root)
        setupWindowInsets()
        setContentView(binding.root)

        val toolbar = binding.toolbarLayout.toolbar
        setupToolbar(toolbar)

        binding.btnEnter.setOnClickListener { submitLogin(it) }
        // attachFocusScroll is an extension declared inside FocusScrollHelper, so it can only be
        // called with that object as receiver, as in this with block.
        with(FocusScrollHelper) {
            binding.passwordTextInput.attachFocusScroll(binding.scrollContainer)
            binding.emailTextInput.attachFocusScroll(binding.scrollContainer)
        }
        binding.containerLayout.setOnClickListener { onHelpClick(it) }
        binding.emailTextInput.requestFocus()

        // Сбрасываем текст ошибок при вводе логина/пароля
        binding.editMail.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                clearFieldError(binding.emailTextInput)
            }
        })
        binding.editPassword.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                clearFieldError(binding.passwordTextInput)
            }
        })

        // Events arrive as Any? and are sorted by type in onViewModelEvent; the observer is tied
        // to this activity's lifecycle.
        viewModel.stateStream.observe(this, ::onViewModelEvent)
        // The subscription is handed to addDestroyDisposable so its lifetime is bound to the
        // activity.
        addDestroyDisposable(viewModel.getLdapVerified().subscribe(::onLoggedInChanged))
    }

    private fun showState(state: AuthResultCode) {
        // Runs for every code first, so any result other than IN_PROGRESS hides the spinner and
        // re-enables Enter; codes with no branch below do only this.
        setLoading(state == AuthResultCode.IN_PROGRESS)
        when (state) {
            AuthResultCode.USER_IS_BLOCKED -> {
                showUserBlockedDialog { dialog, which -> onBlockedDialogResult(dialog, which) }
            }

            AuthResultCode.FAILED -> {
                showBlockedDialog(
                    R.string.auth_alert_title,
                    R.string.auth_by_code_alert_new_login_failed,
                    R.string.auth_alert_btn_retry,
                )
            }

            AuthResultCode.NO_CONNECTION -> {
                showBlockedDialog(
                    R.string.alert_no_connection_title,
                    R.string.alert_no_connection_body,
                    R.string.btn_user_confirm,
                )
            }

            AuthResultCode.INVALID_LOGIN -> {
                showConfirmDialog(
                    R.string.auth_alert_title,
                    R.string.auth_by_code_alert_empty_login_msg,
                    R.string.auth_alert_btn_retry,
                    { dialog, which -> showEmailError(dialog, which) },
                )
            }

            AuthResultCode.INVALID_CREDENTIALS -> {
                showConfirmDialog(
                    R.string.auth_alert_title,
                    R.string.auth_by_code_alert_invalid_login_and_pass,
                    R.string.auth_alert_btn_retry,
                    { dialog, which -> showCredentialsError(dialog, which) },
                )
            }

            AuthResultCode.INVALID_PSWD -> {
                showConfirmDialog(
                    R.string.auth_alert_title,
                    R.string.auth_alert_empty_pass_msg,
                    R.string.auth_alert_btn_retry,
                    { dialog, which -> showPasswordError(dialog, which) },
                )
            }

            AuthResultCode.INTERNAL_ERROR -> {
                showBlockedDialog(
                    R.string.auth_alert_title,
                    R.string.auth_alert_tech_error_msg,
                    R.string.auth_alert_btn_retry,
                )
            }

            else -> Unit
        }
    }

    /**
     * Positive dismisses and negative opens the block-info web page; any other button does nothing
     * here.
     */
    private fun onBlockedDialogResult(dialog: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss()
        }
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            openBlockDialogWebPage()
        }
    }

    private fun showEmailError(dialog: DialogInterface, which: Int) {
        // A single-space error puts TextInputLayout into its error state with no visible message,
        // while the wording stays in the dialog. The dialog and button are ignored, so any button
        // marks the field.
        binding.emailTextInput.error = " "
        binding.emailTextInput.requestFocus()
    }

    private fun showCredentialsError(dialog: DialogInterface, which: Int) {
        // Both fields are marked because the code does not say which part was wrong; focus goes to
        // the email field first.
        binding.emailTextInput.error = " "
        binding.passwordTextInput.error = " "
        binding.emailTextInput.requestFocus()
    }

    private fun showPasswordError(dialog: DialogInterface, which: Int) {
        binding.passwordTextInput.error = " "
        binding.passwordTextInput.requestFocus()
    }

    private fun submitLogin(view: View) {
        // Disabled at once so repeated taps cannot send a second login. It is re-enabled by
        // setLoading or by showCredentialFailDialog.
        binding.btnEnter.isEnabled = false
        // The predicate strips leading and trailing characters up to and including space, control
        // characters too, so " user\t" becomes "user".
        val login = binding.editMail.text.toString().trim { it <= ' ' }
        val password = binding.editPassword.text.toString().trim { it <= ' ' }
        viewModel.login(login, password)
    }

    private fun onHelpClick(view: View) {
        hideKeyboard()
    }

    private fun onViewModelEvent(event: Any?) {
        // ErrorDetails is checked before AuthResultCode; null and any other type are ignored.
        if (event is ErrorResponse.ErrorDetails) {
            showCredentialFailDialog(event)
        } else if (event is AuthResultCode) {
            showState(event)
        }
    }

    private fun onLoggedInChanged(loggedIn: Boolean) {
        if (loggedIn) {
            // После успешного входа передаём роутеру data и уведомление из intent.
            router.open(this, intent.data, getNotification())
            // finishAffinity closes this activity and those below it with the same affinity, so
            // Back cannot return to the login screen.
            finishAffinity()
        }
    }

    private fun showCredentialFailDialog(details: ErrorResponse.ErrorDetails) {
        // This path does not go through setLoading, so Enter has to be re-enabled here, or it
        // would stay disabled after submitLogin.
        binding.btnEnter.isEnabled = true
        showThemedDialog(
            R.layout.alert_avon_credential_fail,
            R.style.ThemeOverlay_AppTheme_MaterialAlertDialog,
            R.string.auth_by_code_alert_btn_retry_avon,
            { _, _ -> openCredentialFailLink(details) },
        )
    }

    private fun openCredentialFailLink(details: ErrorResponse.ErrorDetails) {
        // With no URL in the details, the dialog button just closes the dialog and nothing opens.
        val url = details.url ?: return
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    private fun clearFieldError(field: TextInputLayout) {
        // The watchers fire on every edit, so the error is cleared on the first keystroke and
        // later edits skip the assignment.
        if (field.error != null) {
            field.error = null
        }
    }

    private fun setupToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        supportActionBar?.run {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.login_entry_by_code)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow is routed to the back dispatcher, yet the result of super is still returned
        // for every item.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setLoading(isLoading: Boolean) {
        binding.loadingView.root.visibility = if (isLoading) View.VISIBLE else View.GONE
        binding.btnEnter.isEnabled = !isLoading
    }

    private fun getNotification(): Notification? {
        // The hasExtra check returns null when start was given no notification; IntentCompat reads
        // the typed Parcelable the same way on all API levels.
        return if (intent.hasExtra(Launcher.EXTRA_KEY_NOTIFICATION)) {
            IntentCompat.getParcelableExtra(intent, Launcher.EXTRA_KEY_NOTIFICATION, Notification::class.java)
        } else {
            null
        }
    }

    private fun setupWindowInsets() {
        val toolbar = binding.toolbarLayout.root
        // The toolbar takes the top and side insets, so the scroll view below keeps its own top
        // padding and only grows at the sides and bottom.
        toolbar.applyPaddingExceptBottom()

        val scrollView = binding.scrollContainer
        // The two inset type masks are OR-ed into one bitmask; the keyboard (ime) type goes in the
        // separate deferred argument.
        val insetTypes = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
        val deferredInsetTypes = WindowInsetsCompat.Type.ime()

        // Padding is the initial padding plus the inset on left, right and bottom, with top kept
        // as is; for example, a 16 px initial bottom with a 48 px inset gives 64 px.
        val inset = DeferredInsetsCallback(
            scrollView,
            insetTypes,
            deferredInsetTypes,
            { it.paddingOf() },
            { view, insets, initial ->
                view.setPadding(
                    initial.left + insets.left,
                    view.paddingTop,
                    initial.right + insets.right,
                    initial.bottom + insets.bottom
                )
            },
            endCallback = { view, _ ->
                // По окончании анимации инсетов прокручиваем к полю в фокусе
                val currentFocus = binding.scrollContent.focusedChild
                if (currentFocus != null) {
                    with(FocusScrollHelper) { currentFocus.requestScrollToView(view) }
                }
            },
        )

        // The same callback object is registered both as the insets listener and as the inset
        // animation callback.
        ViewCompat.setOnApplyWindowInsetsListener(scrollView, inset)
        ViewCompat.setWindowInsetsAnimationCallback(scrollView, inset)

        scrollView.addAttachCallback()

        val loadingView = binding.loadingView.root
        loadingView.applyPaddingFromInsets()
    }

    companion object Launcher {

        /**
         * The key is shared by start, which writes the extra, and getNotification, which reads it
         * back.
         */
        private const val EXTRA_KEY_NOTIFICATION = "ru.oblezo.extra_key_notification"

        /**
         * uri may be null and becomes intent.data, which is passed to the router after login; the
         * notification extra is added only when it is non-null.
         */
        fun start(context: Context, uri: Uri?, notification: Notification?) {
            val intent = Intent(context, AuthentifyByLoginPasswordActivity::class.java)
            intent.data = uri
            if (notification != null) {
                intent.putExtra(EXTRA_KEY_NOTIFICATION, notification)
            }
            context.startActivity(intent)
        }
    }
}
