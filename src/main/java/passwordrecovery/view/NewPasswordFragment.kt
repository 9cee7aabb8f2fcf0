/*
 * Runs the last step of phone password recovery: the user enters and repeats a new password, and
 * the activity-shared `PasswordRecoveryPresenter` validates it and changes it. Inset handling is
 * set up in `onCreateView` so the scroll root is padded for system bars, cutouts and the keyboard.
 * `onViewCreated` attaches focus scrolling to both password layouts and subscribes to save clicks,
 * presenter statuses and text changes, passing every subscription to `addDisposable`. The status
 * renderer maps errors to messages, field error markers and focus, and typing in a field clears
 * its marker. The keyboard is hidden on pause, and the binding is cleared in `onDestroyView`.
 */
package passwordrecovery.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.common.android.KeyboardUtils
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent
import com.jakewharton.rxbinding4.widget.afterTextChangeEvents
import io.reactivex.disposables.Disposables
import com.oblezo.delivery.screens.passwordrecovery.PasswordRecoveryPresenter
import com.oblezo.delivery.screens.passwordrecovery.PasswordRecoveryPresenter.RecoveryStatus
import app.ui.binding.PasswordChangeBinding
import javax.inject.Inject
import ru.oblezo.skillcup.R
import ui.insets.DeferredInsetsCallback
import app.util2.FocusScrollHelper
import app.util2.addAttachCallback
import app.util2.paddingOf

class NewPasswordFragment : BaseFragment() {

    /**
     * Set in `onCreateView` and cleared in `onDestroyView`; accessing it through `requireBinding`
     * outside that window throws.
     */
    private var binding: PasswordChangeBinding? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    init {
        // Injection in the constructor makes `viewModelFactory` available before the lazy
        // `viewModel` delegate first uses it.
        SkillcupApp.getAppInjector().inject(this)
    }

    // Shared with the other recovery screens through the activity's store.
    private val viewModel by activityViewModels<PasswordRecoveryPresenter> { viewModelFactory }

    private val requireBinding get() = requireNotNull(binding)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = PasswordChangeBinding.inflate(inflater, container, false)
        setUpInsets()
        return requireBinding.root
    }

    private fun setUpInsets() {
        val container = requireBinding.scrollRoot

        // The keyboard inset is deferred to the animation while bars and cutout apply at once.
        // Each update adds insets to the padding recorded at setup and keeps the current top
        // padding, so a bottom padding of 16 with a 48 inset becomes 64 rather than growing on
        // each pass.
        val deferredCallback = DeferredInsetsCallback(
            view = container,
            persistentInsetTypes = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout(),
            deferredInsetTypes = WindowInsetsCompat.Type.ime(),
            recordInitialState = { it.paddingOf() },
            updateCallback = { v, insets, initialPadding ->
                v.setPadding(
                    initialPadding.left + insets.left,
                    v.paddingTop,
                    initialPadding.right + insets.right,
                    initialPadding.bottom + insets.bottom
                )
            },
            progressCallback = { v, anim ->
                // Keeps the focused field visible while the keyboard animates.
                val focusedView = requireBinding.scrollContent.focusedChild
                if (focusedView != null) with(FocusScrollHelper) { focusedView.requestScrollToView(v) }
            }
        )

        ViewCompat.setOnApplyWindowInsetsListener(container, deferredCallback)
        ViewCompat.setWindowInsetsAnimationCallback(container, deferredCallback)
        container.addAttachCallback()
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard every time the fragment pauses, so it does not stay up once this
        // screen leaves the foreground.
        KeyboardUtils.hideKeyboardForFragment(this)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        with(requireBinding) {
            with(FocusScrollHelper) {
                layoutPasswordRepeat.attachFocusScroll(scrollRoot)
                layoutPasswordNew.attachFocusScroll(scrollRoot)
            }

            // Each tap sends the current field contents to the presenter; the outcome comes back
            // through `statusUpdates`, not from this call.
            addDisposable(
                buttonSave.clicks()
                    .subscribe {
                        submitNewPassword()
                    }
                    // RxBinding 4 runs on RxJava 3; the fragment keeps RxJava 2 disposables.
                    .let { Disposables.fromAction(it::dispose) }
            )

            addDisposable(
                viewModel.statusUpdates
                    .subscribe { renderRecoveryState(it) }
            )

            // Any edit removes the error marker left by `renderRecoveryState`, so the first
            // keystroke after an error clears it.
            addDisposable(
                editPasswordNew.afterTextChangeEvents()
                    .subscribe { clearNewPasswordError(it) }
                    .let { Disposables.fromAction(it::dispose) }
            )

            addDisposable(
                editPasswordRepeat.afterTextChangeEvents()
                    .subscribe { clearRepeatPasswordError(it) }
                    .let { Disposables.fromAction(it::dispose) }
            )
        }
    }

    /**
     * Both fields are read as raw text with no trimming, and the matching check is left to the
     * presenter, which reports `PASSWORD_DONT_MATCH`.
     */
    private fun submitNewPassword() {
        requireBinding.run {
            val newPass = editPasswordNew.editableText.toString()
            val repeatPass = editPasswordRepeat.editableText.toString()
            viewModel.changePasswordViaPhone(newPass, repeatPass)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The bad-password and mismatch branches each show a message, move focus to the offending
     * field and mark its layout. `FAILED_CHANGE_PASSWORD` shows only the message, and
     * `EXPIRED_CODE` shows a dialog instead.
     */
    private fun renderRecoveryState(
        recoveryState: PasswordRecoveryPresenter.RecoveryStatus
    ) {
        when (recoveryState) {
            RecoveryStatus.BAD_PASSWORD -> {
                showErrorResource(R.string.sc_password_recovery_bad_password)
                requireBinding.editPasswordNew.requestFocus()
                // A single space puts the new-password field into its error state without visible text,
                // and the message itself comes from showErrorResource.
                requireBinding.layoutPasswordNew.error = " "
            }

            RecoveryStatus.PASSWORD_DONT_MATCH -> {
                requireBinding.layoutPasswordRepeat.error = " "
                requireBinding.editPasswordRepeat.requestFocus()
                showErrorResource(R.string.sc_password_recovery_password_dont_match)
            }

            RecoveryStatus.FAILED_CHANGE_PASSWORD -> {
                showErrorResource(R.string.sc_password_recovery_failed_recovery)
            }

            RecoveryStatus.EXPIRED_CODE -> {
                // A null listener means the confirm button only dismisses the dialog.
                showResourceDialog(
                    R.string.sc_password_recovery_expired_code,
                    R.string.btn_user_confirm,
                    null
                )
            }

            else -> {}
        }
        // Runs after every status, including unhandled ones: save is disabled only while
        // `IN_PROGRESS`, and any later status such as `BAD_PASSWORD` enables it again.
        requireBinding.buttonSave.isEnabled =
            recoveryState != PasswordRecoveryPresenter.RecoveryStatus.IN_PROGRESS
    }

    private fun clearNewPasswordError(event: TextViewAfterTextChangeEvent) {
        // Clears only when an error is set, so typing with no error leaves the layout untouched;
        // the event itself is unused.
        if (requireBinding.layoutPasswordNew.error != null) {
            requireBinding.layoutPasswordNew.error = null
        }
    }

    private fun clearRepeatPasswordError(event: TextViewAfterTextChangeEvent) {
        // The same rule applies to the repeat field: its marker is removed on the first edit after
        // a mismatch.
        if (requireBinding.layoutPasswordRepeat.error != null) {
            requireBinding.layoutPasswordRepeat.error = null
        }
    }

    companion object {
        /**
         * Creates the fragment with no arguments; all state it needs comes from the shared
         * presenter.
         */
        fun newInstance() = NewPasswordFragment()
    }
}
