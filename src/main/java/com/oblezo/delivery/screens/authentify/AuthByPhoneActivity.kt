/*
 * A phone-and-password sign-in screen. Picking a country in the spinner installs an input mask on
 * the phone field, pre-filled with that country's code. The login button passes the raw field
 * texts to PhoneLoginViewModel. Results come back as events on the view model's login-result
 * stream, observed on the main thread, and each event sets the loading state and shows a dialog.
 * On success, the deep-link data and notification extra this screen was started with go to the
 * view model, and the activity finishes along with the ones below it that share its affinity.
 */
package com.oblezo.delivery.screens.authentify

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView

import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider

import app.ui.adapter.CountryCodeAdapter

import app.login.AuthResultCode
import app.login.PhoneLoginViewModel
import app.session.SessionLimitError

import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.delivery.common.android.KeyboardUtils
import com.oblezo.delivery.screens.passwordrecovery.PasswordRecoveryActivity
import com.oblezo.delivery.screens.session.SessionLimitExpiredActivity
import com.oblezo.domain.entity.CountryPhoneItem
import com.oblezo.domain.entity.Notification
import com.google.android.material.textfield.TextInputLayout
import com.redmadrobot.inputmask.MaskedTextChangedListener

import app.ui.binding.PhoneAuthBinding


import ui.insets.DeferredInsetsCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

import ru.oblezo.skillcup.R

import app.util2.FocusScrollHelper
import util.SimpleTextWatcher
import app.util2.applyAllPaddingInsets
import app.util2.applyPaddingExceptBottom
import app.util2.paddingOf

class AuthByPhoneActivity : BaseActivity(){
    /**
     * Filled in by the injector in init. It must be set before viewModel is first read, because
     * the viewModels delegate reads the factory lazily on first access.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var binding: PhoneAuthBinding
    /**
     * The mask currently installed on phoneEdit, or null before any country is chosen. Each
     * selection removes the old one before creating a new one, so only one mask formats the field.
     */
    private var phoneMask: MaskedTextChangedListener? = null

    /**
     * Injection runs while the activity is being constructed, before onCreate, so the factory is
     * ready by the time initViews reads viewModel.
     */
    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    private val viewModel: PhoneLoginViewModel by viewModels { viewModelFactory }

    /**
     * Loading is shown only for IN_PROGRESS; every other code hides the overlay and re-enables the
     * enter button. Codes with no branch, such as IN_PROGRESS and DEVICE_LIMIT, show no dialog.
     */
    private fun handleLoginState(finalState: AuthResultCode) {
        setLoading(finalState == AuthResultCode.IN_PROGRESS)

        when (finalState) {
            AuthResultCode.SUCCESS -> {
                viewModel.openNotification(this, intent.data, getNotification())
                finishAffinity()
            }
            // A one-space error puts the layout in its error state with no readable message. The
            // field's own watcher clears it as soon as the user edits.
            AuthResultCode.INVALID_PHONE ->
                showConfirmDialog(
                    R.string.auth_alert_title,
                    R.string.auth_by_phone_alert_invalid_number,
                    R.string.auth_alert_btn_retry,
                ) { _, _ ->
                    binding.phoneEditLayout.error = " "
                    binding.phoneEdit.requestFocus()
                }
            AuthResultCode.FAILED -> showBlockedDialog(
                R.string.auth_alert_title,
                R.string.auth_by_phone_alert_login_failed,
                R.string.auth_alert_btn_retry
            )
            AuthResultCode.INVALID_DATA,
            AuthResultCode.INVALID_CREDENTIALS ->
                showConfirmDialog(
                    R.string.auth_alert_title,
                    R.string.auth_by_phone_alert_invalid_credential,
                    R.string.auth_alert_btn_retry
                ) { _, _ ->
                    binding.phoneEditLayout.error = " "
                    binding.passwordTextInput.error = " "
                    binding.phoneEdit.requestFocus()
                }
            // The positive button only closes the dialog; the negative one opens
            // openBlockDialogWebPage.
            AuthResultCode.USER_IS_BLOCKED ->
                showUserBlockedDialog { dialog, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE) dialog.dismiss()
                    if (which == DialogInterface.BUTTON_NEGATIVE) openBlockDialogWebPage()
                }
            AuthResultCode.INTERNAL_ERROR -> showBlockedDialog(
                R.string.auth_alert_title,
                R.string.auth_alert_tech_error_msg,
                R.string.auth_alert_btn_retry
            )
            AuthResultCode.NO_CONNECTION -> showBlockedDialog(
                R.string.alert_no_connection_title,
                R.string.alert_no_connection_body,
                R.string.btn_user_confirm
            )
            AuthResultCode.INVALID_PSWD ->
                showConfirmDialog(
                    R.string.auth_alert_title,
                    R.string.auth_alert_empty_pass_msg,
                    R.string.auth_alert_btn_retry
                ) { _, _ ->
                    binding.passwordTextInput.error = " "
                    binding.passwordEdit.requestFocus()
                }
            AuthResultCode.ATTEMPTS_EXCEEDED -> showBlockedDialog(
                R.string.auth_alert_user_attempts_exceeded_title,
                R.string.auth_alert_user_attempts_exceeded,
                android.R.string.ok
            )
            else -> Unit
        }
    }

    /**
     * Passes the phone text as displayed (mask formatting included), the view model's auth code
     * and the password, along with the deep-link data and notification this screen received. Only
     * the password is trimmed.
     */
    private fun openSessionLimit() {
        SessionLimitExpiredActivity.launch(this,
            "com.oblezo.delivery.screens.session.PHONE",
            binding.phoneEdit.editableText.toString(),
            viewModel.getAuthCode(),
            binding.passwordEdit.editableText.toString().trim(),
            intent.data,
            getNotification()
        )
    }

    // Pads the scroll container by the system insets and keeps the focused field visible while the keyboard animates
    private fun setupInsets() {
        // The toolbar takes the top and side insets. The bottom inset is handled by the scroll
        // container below.
        binding.toolbar.root.applyPaddingExceptBottom()

        val scrollContainer = binding.scrollContainer
        // The padding lambda adds the insets to the padding captured at setup and keeps the
        // current top padding. For example, an initial bottom padding of 16 and a bottom inset of
        // 48 give 64. When an animation ends, the focused child of scrollContent is scrolled back
        // into view.
        val insetsProvider = DeferredInsetsCallback(
            scrollContainer,
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout(),
            WindowInsetsCompat.Type.ime(),
            { view -> view.paddingOf() },
            { view, insets, initial ->
                view.setPadding(
                    /* paddingLeft = */ initial.left + insets.left,
                    /* paddingTop = */ view.paddingTop,
                    /* paddingRight = */ initial.right + insets.right,
                    /* paddingBottom = */ initial.bottom + insets.bottom
                )
            },
            endCallback = { view, _ ->
                binding.scrollContent.focusedChild?.let { focused ->
                    with(FocusScrollHelper) { focused.requestScrollToView(view) }
                }
            }
        )

        // The same callback object serves as both the insets listener and the animation callback,
        // so both paths use the same padding logic.
        ViewCompat.setOnApplyWindowInsetsListener(scrollContainer, insetsProvider)
        ViewCompat.setWindowInsetsAnimationCallback(scrollContainer, insetsProvider)
        ViewCompat.stopNestedScroll(scrollContainer, ViewCompat.TYPE_NON_TOUCH)

        // The loading overlay is padded on all sides so it stays inside the system bars.
        binding.loadingView.root.applyAllPaddingInsets()
    }

    /**
     * Keeps the country code from being deleted. With the code "+7" (length 2), backspacing to "+"
     * (length 1) makes the current mask write "+7" back.
     */
    private fun createPhoneWatcher(countryCode: String): TextWatcher {
        return object : SimpleTextWatcher() {
            private val initialLength = countryCode.length
            override fun afterTextChanged(s: Editable?) {
                s?.let { text ->
                    // Puts the country code back once the text gets shorter than it
                    if (text.length < initialLength) phoneMask?.setText(countryCode, true)
                }
            }
        }
    }

    /**
     * The enter button stays disabled while loading, so a second tap cannot send another login
     * request until a result code arrives.
     */
    private fun setLoading(isLoading: Boolean) {
        binding.loadingView.root.visibility = if (isLoading) View.VISIBLE
        else View.GONE
        binding.enterButton.isEnabled = isLoading.not()
    }

    /**
     * Insets are requested and the callbacks are attached before the content view is set, so the
     * first inset dispatch already reaches the listener.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        binding = PhoneAuthBinding.inflate(layoutInflater)
        ViewCompat.requestApplyInsets(binding.root)
        setupInsets()
        setContentView(binding.root)

        val toolbar = binding.toolbar.toolbar

        setSupportActionBar(toolbar)
        supportActionBar?.let { ab ->
            ab.setDisplayHomeAsUpEnabled(true)
            ab.setDisplayShowHomeEnabled(true)
            ab.setTitle(R.string.entry_by_phone)
        }

        with(FocusScrollHelper) {
            binding.phoneEditLayout.attachFocusScroll(binding.scrollContainer)
            binding.passwordTextInput.attachFocusScroll(binding.scrollContainer)
        }

        // Tapping empty space in the form hides the keyboard.
        binding.scrollContent.setOnClickListener {
            hideKeyboard()
        }

        binding.passwordEdit.addTextChangedListener(
            object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    clearLayoutError(binding.passwordTextInput)
                }
            }
        )
        // Despite its name, this button leaves the screen: onSubmitClick dismisses the
        // notification through the view model and finishes.
        binding.loginByEmailButton.setOnClickListener { onSubmitClick() }
        binding.forgotButton.setOnClickListener { onForgotPasswordClick() }
        binding.enterButton.setOnClickListener { onLoginClick() }
        // Login events are subscribed on the io scheduler and delivered on the main thread because
        // the handlers change views. The subscription is tied to the activity's destroy.
        addDestroyDisposable(
            viewModel.getLoginResult().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe { event -> onViewEvent(event) })

        val countryItems = viewModel.getCountryPhoneItems()
        // No schedulers are set here, so the spinner is filled on whatever thread the country
        // stream emits.
        addDestroyDisposable(countryItems.subscribe { countries -> populateCountrySpinner(countries) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate so the window is configured before the
        // base class builds the views.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
    }

    private fun onSubmitClick() {
        viewModel.dismissNotification(this, intent.data, getNotification())
        finish()
    }

    private fun onForgotPasswordClick() {
        startActivity(PasswordRecoveryActivity.createPhoneIntent(this, binding.phoneEdit.text.toString()))
    }

    /**
     * Reads the same extra key that start writes. Returns null when the screen was opened without
     * a notification.
     */
    private fun getNotification(): com.oblezo.domain.entity.Notification? {
        return if (intent.hasExtra("ru.oblezo.extra_key_notification"))
            IntentCompat.getParcelableExtra(intent, "ru.oblezo.extra_key_notification", com.oblezo.domain.entity.Notification::class.java)
        else null
    }

    private fun onLoginClick() {
        // The text is passed without local validation. Problems come back as result codes such as
        // INVALID_PHONE or INVALID_PSWD.
        viewModel.loginByPhone(binding.phoneEdit.text?.toString(), binding.passwordEdit.text?.toString())
    }

    /**
     * Events are untyped; anything other than the two handled types is ignored. A session-limit
     * error opens the limit screen, and DEVICE_LIMIT then only hides the loading overlay.
     */
    private fun onViewEvent(event: Any) {
        when (event) {
            is AuthResultCode -> handleLoginState(event)
            is SessionLimitError ->{
                openSessionLimit()
                handleLoginState(AuthResultCode.DEVICE_LIMIT)
            }
        }
    }

    /**
     * The adapter is always replaced, but the selection listener is attached only for a non-empty
     * list. With no countries, no mask is ever installed.
     */
    private fun populateCountrySpinner(countries: List<CountryPhoneItem>) {
        binding.phoneSpinner.adapter = CountryCodeAdapter(
            this,
            android.R.layout.simple_spinner_item,
            countries
        )

        countries.firstOrNull() ?: return
        binding.phoneSpinner.onItemSelectedListener = CountrySelectionListener(countries)
    }

    private inner class CountrySelectionListener(
        private val list: List<CountryPhoneItem>
    ) : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            // The position indexes the same list that backs the adapter, so it stays in range.
            val phoneItem = list[position]
            binding.phoneEdit.removeTextChangedListener(phoneMask)
            phoneMask = createPhoneMask(phoneItem)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) = Unit
    }

    private fun clearLayoutError(layout: TextInputLayout) {
        // Writes only when an error is present, which avoids resetting a layout that has no error.
        layout.error?.let { layout.error = null }
    }

    /**
     * Installs the mask with autoskip. The value listener clears the phone error whenever the
     * extracted value differs from the previous call. The field is then pre-filled with the
     * country code; that write can fire the value listener, and the error is cleared explicitly as
     * well.
     */
    private fun createPhoneMask(phoneItem: CountryPhoneItem): MaskedTextChangedListener {
        val mask = MaskedTextChangedListener.installOn(
            binding.phoneEdit,
            phoneItem.phonePattern,
            autoskip = true,
            listener = createPhoneWatcher(phoneItem.countryCode),
            valueListener = object : MaskedTextChangedListener.ValueListener {
                private var previous = ""
                override fun onTextChanged(
                    maskFilled: Boolean,
                    extractedValue: String,
                    formattedValue: String,
                    tailPlaceholder: String
                ) {
                    if (extractedValue.length != previous.length || previous != extractedValue) {
                        clearLayoutError(binding.phoneEditLayout)
                    }
                    previous = extractedValue
                }
            }
        )
        clearLayoutError(binding.phoneEditLayout)
        mask.setText(phoneItem.countryCode, true)
        return mask
    }

    companion object {
        fun start(
            context: Context,
            uri: Uri?,
            notification: com.oblezo.domain.entity.Notification?
        ) {
            val intent = Intent(context, AuthByPhoneActivity::class.java)
            intent.data = uri
            // The notification extra is added only when there is one, so getNotification's
            // hasExtra check returns null otherwise.
            if (notification != null) intent
                .putExtra("ru.oblezo.extra_key_notification", notification)
            // With SINGLE_TOP, an instance already at the top of the task receives the intent
            // instead of a second one being created.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Respond to the action bar's Up/Home button
        return when (item.itemId) {
            android.R.id.home -> {
                // Up is routed through the back dispatcher, so it behaves exactly like the system
                // back action.
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // The keyboard is hidden whenever the screen loses the foreground.
        KeyboardUtils.hideKeyboardForActivity(this)
    }
}
