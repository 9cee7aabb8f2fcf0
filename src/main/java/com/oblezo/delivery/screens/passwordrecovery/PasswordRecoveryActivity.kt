/*
 * Runs the password recovery flow in one activity, with a single fragment container. The presenter
 * view model comes from the injected factory. The first screen is a tabs fragment that gets the
 * email or phone passed in the intent. From then on, every status the presenter emits arrives on
 * the main thread and is mapped in handleState to a dialog, a message, or a new step fragment
 * pushed onto the back stack. The presenter holds the recovery target, which the activity writes
 * to the saved state and feeds back into the presenter when the activity is recreated.
 */
package com.oblezo.delivery.screens.passwordrecovery

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.delivery.screens.passwordrecovery.PasswordRecoveryPresenter.RecoveryStatus
import app.ui.binding.AlActivityPasswordRecoveryBinding
import navigation.injection.PasswordRecoveryFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import passwordrecovery.view.CodeEntryFragment
import passwordrecovery.view.NewPasswordFragment
import ru.oblezo.skillcup.R
import app.util2.applyPaddingExceptBottom

class PasswordRecoveryActivity : BaseActivity() {
    init {
        // Injection runs in the initializer so that viewModelFactory is set before onCreate first
        // touches the lazily created viewModel below.
        SkillcupApp.getAppInjector().inject(this)
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created on first access, which is the restore calls or the status subscription in onCreate,
     * always after injection has run.
     */
    private val viewModel by viewModels<PasswordRecoveryPresenter> { viewModelFactory }

    private lateinit var binding: AlActivityPasswordRecoveryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Content draws behind the system bars, so applyInsets pads the toolbar and loading views,
        // leaving their bottom edges unpadded.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = AlActivityPasswordRecoveryBinding.inflate(layoutInflater)

        // Восстановление данных
        savedInstanceState?.getString(EMAIL_KEY)?.let { viewModel.setEmail(it) }
        savedInstanceState?.getString(PHONE_KEY)?.let { viewModel.setPhoneNumber(it) }

        applyInsets()
        setContentView(binding.root)
        setupToolbar()

        // Показываем начальный экран только если нет сохранены данных
        if (savedInstanceState == null) {
            showInitialScreen()
        }

        // Both handleState and the fragment transactions touch views, so updates are moved to the
        // main thread. The subscription is registered with the base class's destroy disposables.
        addDestroyDisposable(
            viewModel
                .getStatusUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { state ->
                    handleState(this, state)
                },
        )
    }

    override fun initViews(savedInstanceState: Bundle?) {
    }

    /**
     * The home arrow goes through the back dispatcher, so it pops the current step fragment first
     * and only finishes the activity once the back stack is empty.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId ==
            android.R.id
                .home
        ) {
            onBackPressedDispatcher.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is saved when the presenter has no target. An email target is stored under
        // EMAIL_KEY and a phone target under PHONE_KEY, and onCreate reads these keys back.
        viewModel.getRecoveryTarget()?.let {
            val key = if (it.isEmail) EMAIL_KEY else PHONE_KEY
            outState.putString(key, it.value)
        }
    }

    private fun applyInsets() {
        binding.toolbarLayout.root.applyPaddingExceptBottom()
        binding.loadingView.root.applyPaddingExceptBottom()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarLayout.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setTitle(R.string.sc_password_recovery_recovery)
        }
    }

    /**
     * The tabs fragment is added without a back stack entry, so pressing back from it leaves the
     * activity.
     */
    private fun showInitialScreen() {
        supportFragmentManager
            .beginTransaction()
            .add(
                binding.fragmentContainer.id,
                RecoveryTabsFragment.newInstance(
                    email = intent.getStringExtra(EXTRA_KEY_EMAIL),
                    phone = intent.getStringExtra(EXTRA_KEY_PHONE),
                ),
            ).commit()
    }

    /**
     * Each step screen replaces the container content and records a back stack entry named by its
     * class, so back returns to the previous step.
     */
    private fun showEmailPasswordScreen() {
        supportFragmentManager
            .beginTransaction()
            .replace(binding.fragmentContainer.id, ResetPasswordFragment())
            .addToBackStack(ResetPasswordFragment::class.java.name)
            .commit()
    }

    private fun showPhonePasswordScreen() {
        supportFragmentManager
            .beginTransaction()
            .replace(
                binding.fragmentContainer.id,
                NewPasswordFragment.newInstance(),
            ).addToBackStack(NewPasswordFragment::class.java.name)
            .commit()
    }

    private fun showPhoneCodeScreen() {
        supportFragmentManager
            .beginTransaction()
            .replace(binding.fragmentContainer.id, CodeEntryFragment())
            .addToBackStack(CodeEntryFragment::class.java.name)
            .commit()
    }

    private fun showEmailCodeScreen() {
        supportFragmentManager
            .beginTransaction()
            .replace(binding.fragmentContainer.id, PasswordRecoveryFragment())
            .addToBackStack(PasswordRecoveryFragment::class.java.name)
            .commit()
    }

    companion object {
        private const val EXTRA_KEY_EMAIL = "ru.oblezo.extra_key_email"
        private const val EXTRA_KEY_PHONE = "ru.oblezo.extra_key_phone"
        private const val EMAIL_KEY = "email_key"
        private const val PHONE_KEY = "phone_key"

        /**
         * A null email leaves the extra unset, so getStringExtra later returns null and the tabs
         * fragment receives no prefilled email.
         */
        fun createEmailIntent(
            context: Context,
            email: String?,
        ): Intent =
            Intent(context, PasswordRecoveryActivity::class.java).apply {
                email?.let { putExtra(EXTRA_KEY_EMAIL, it) }
            }

        /**
         * createPhoneIntent works the same way for the phone extra. Both builders may be given
         * null.
         */
        fun createPhoneIntent(
            context: Context,
            phone: String?,
        ): Intent =
            Intent(context, PasswordRecoveryActivity::class.java).apply {
                phone?.let { putExtra(EXTRA_KEY_PHONE, it) }
            }

        /**
         * Lives in the companion and takes the activity explicitly, yet can still call the
         * activity's private screen methods and read its binding because it is declared inside the
         * class.
         */
        private fun handleState(
            activity: PasswordRecoveryActivity,
            state: RecoveryStatus?,
        ) {
            // Email path: SUCCESS_EMAIL_SENT shows the code screen, then SUCCESS_EMAIL_CODE shows
            // the reset screen. Phone path: SUCCESS_PHONE_SENT, then SUCCESS_PHONE_CODE. A null
            // state falls through to else.
            when (state) {
                RecoveryStatus.IN_PROGRESS -> {
                    // no-op
                }

                RecoveryStatus.TOO_MANY_RECOVERY_ATTEMPTS_REQUEST_CODE -> {
                    activity.showResourceDialog(
                        R.string.auth_alert_too_many_recovery_attempts_request_code,
                        R.string.btn_user_confirm,
                    ) { _, _ -> }
                }

                RecoveryStatus.TOO_MANY_RECOVERY_ATTEMPTS_SUBMIT_CODE -> {
                    activity.showResourceDialog(
                        R.string.auth_alert_too_many_recovery_attempts_submit_code,
                        R.string.btn_user_confirm,
                    ) { _, _ -> }
                }

                RecoveryStatus.SUCCESS_EMAIL_SENT -> {
                    activity.showEmailCodeScreen()
                }

                RecoveryStatus.SUCCESS_EMAIL_CODE -> {
                    activity.showEmailPasswordScreen()
                }

                RecoveryStatus.TOO_MANY_RECOVERY_ATTEMPTS_SUBMIT_PASSWORD -> {
                    activity.showResourceDialog(
                        R.string.auth_alert_too_many_recovery_attempts_submit_password,
                        R.string.btn_user_confirm,
                    ) { _, _ -> }
                }

                // The two short-password statuses differ only in the message shown. Both leave the
                // current screen in place.
                RecoveryStatus.SHORT_PASSWORD_ADMIN -> {
                    activity.showErrorResource(R.string.sc_password_recovery_bad_password_admin)
                }

                RecoveryStatus.SHORT_PASSWORD_USER -> {
                    activity.showErrorResource(R.string.sc_password_recovery_bad_password_learner)
                }

                // The success message is shown before finish closes the activity, together with
                // its whole back stack of steps.
                RecoveryStatus.SUCCESS_CHANGE_PASSWORD -> {
                    activity.showErrorResource(R.string.sc_password_recovery_success)
                    activity.finish()
                }

                RecoveryStatus.NO_CONNECTION -> {
                    activity.showBlockedDialog(
                        R.string.alert_no_connection_title,
                        R.string.alert_no_connection_body,
                        R.string.btn_user_confirm,
                    )
                }

                RecoveryStatus.SUCCESS_PHONE_SENT -> {
                    activity.showPhoneCodeScreen()
                }

                RecoveryStatus.SUCCESS_PHONE_CODE -> {
                    activity.showPhonePasswordScreen()
                }

                // The positive button only closes the dialog. The negative button opens the
                // blocked-account web page through the base class.
                RecoveryStatus.USER_IS_BLOCKED -> {
                    activity.showConfirmDialog(
                        null,
                        R.string.sc_password_recovery_user_is_blocked,
                        android.R.
                        string.ok,
                        R.string.auth_btn_clause,
                    ) { dialog, which ->
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            dialog.dismiss()
                        }
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            activity.openBlockDialogWebPage()
                        }
                    }
                }
                else -> Unit
            }

            // This runs after every status. The loading view is visible only for IN_PROGRESS, and
            // anything else, including null, hides it. For example, IN_PROGRESS followed by
            // NO_CONNECTION first shows the loader, then hides it while the dialog appears.
            activity.binding.loadingView.root.visibility =
                if (state === RecoveryStatus.IN_PROGRESS) View.VISIBLE else View.GONE
        }
    }
}
