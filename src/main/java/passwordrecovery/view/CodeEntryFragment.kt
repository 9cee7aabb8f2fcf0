/*
 * Runs the code-entry step of phone password recovery: the user types a verification code, the
 * fragment sends it to the `PasswordRecoveryPresenter` shared across the activity, and it reacts
 * to the presenter's streams. `onCreateView` inflates the binding and wires inset handling so the
 * scroll view is padded for system bars, cutouts and the keyboard. `onViewCreated` opens the
 * keyboard, fills in the texts and subscribes to the status and countdown streams. A `BAD_CODE`
 * status shows a dialog whose button refocuses the code field, and countdown states switch the
 * timer label between a hint-coloured countdown and a clickable resend link. The binding exists
 * only between `onCreateView` and `onDestroyView`.
 */
package passwordrecovery.view

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.screens.passwordrecovery.PasswordRecoveryPresenter
import com.oblezo.delivery.screens.passwordrecovery.PasswordRecoveryPresenter.RecoveryStatus
import com.oblezo.delivery.screens.passwordrecovery.ResendState
import app.ui.binding.RecoveryCodeInputBinding
import javax.inject.Inject
import ru.oblezo.skillcup.R
import com.google.android.material.color.MaterialColors
import ui.insets.DeferredInsetsCallback
import app.util2.FocusScrollHelper
import app.util2.addAttachCallback
import app.util2.paddingOf

class CodeEntryFragment : BaseFragment() {

    /**
     * Set in `onCreateView` and cleared in `onDestroyView`; reading it through `requireBinding`
     * outside that window throws.
     */
    private var binding: RecoveryCodeInputBinding? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    init {
        // Injection runs in the constructor, so `viewModelFactory` is already set when the lazy
        // `viewModel` delegate first reads it.
        SkillcupApp.getAppInjector().inject(this)
    }

    // Shared with the other recovery screens through the activity's store.
    private val viewModel by activityViewModels<PasswordRecoveryPresenter> { viewModelFactory }

    /**
     * `requireNotNull` throws `IllegalArgumentException` when the view is destroyed, so callbacks
     * that fire late fail loudly instead of silently skipping.
     */
    private val requireBinding get() = requireNotNull(binding)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RecoveryCodeInputBinding.inflate(inflater, container, false)
        setUpInsets()
        return requireBinding.root
    }

    private fun setUpInsets() {
        val target = requireBinding.scrollView

        // System bars and cutout are applied at once, while keyboard insets are deferred to the
        // animation. `updateCallback` adds insets to the padding recorded by `recordInitialState`
        // and keeps the current top padding. For example, a bottom padding of 16 with a 48
        // keyboard inset gives 64, not 16 plus any earlier inset.
        val deferredCallback = DeferredInsetsCallback(
            view = target,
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

        // One object serves as both the insets listener and the animation callback, so static
        // insets and keyboard animation frames go through the same padding logic.
        ViewCompat.setOnApplyWindowInsetsListener(target, deferredCallback)
        ViewCompat.setWindowInsetsAnimationCallback(target, deferredCallback)
        target.addAttachCallback()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opens the keyboard right away for the code input.
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.toggleSoftInput(
            InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY
        )

        with(requireBinding) {
            // The continue button submits the code through `onResendClick`, which does nothing
            // until the code field reports complete.
            continueButton.setOnClickListener { onResendClick(this, it) }
            titleText.setText(R.string.sc_password_recovery_recovery)
            descriptionText.setText(R.string.input_recovery_code_phone)

            // Shows the timer formatted with a fixed 60 until the first `countdownUpdates`
            // emission replaces it.
            timerText.text = view.context.getString(
                R.string.input_recovery_code_email_resend_timer,
                60
            )
        }

        // Both handlers read `requireBinding`, so an emission arriving after `onDestroyView` has
        // cleared the binding would throw.
        addDisposable(
            viewModel.statusUpdates
                .subscribe { handleRecoveryState(it) }
        )

        // The fragment's root view is passed only to supply a context for the string and colour
        // lookups.
        addDisposable(
            viewModel.countdownUpdates
                .subscribe { updateResendTimer(view, it) }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun onResendClick(codeBinding: RecoveryCodeInputBinding, v: View) {
        with(codeBinding) {
            // Incomplete input is ignored without feedback; only a complete code's prepared text
            // reaches `submitPhoneCode`.
            if (codeVerification.isComplete()) {
                viewModel.submitPhoneCode(codeVerification.getPreparedText())
            }
        }
    }

    /**
     * The signature matches `DialogInterface.OnClickListener`, so it can be passed as a method
     * reference to the bad-code dialog; both parameters are ignored.
     */
    private fun focusCodeField(di: DialogInterface, i: Int) {
        requireBinding.codeVerification.requestFocus()
    }

    private fun handleRecoveryState(recoveryStatus: PasswordRecoveryPresenter.RecoveryStatus?) {
        // Only `BAD_CODE` reacts here; null and every other status fall into the empty `else`.
        when (recoveryStatus) {
            RecoveryStatus.BAD_CODE -> {
                showResourceDialog(
                    R.string.sc_password_recovery_bad_code,
                    android.R.string.ok,
                    DialogInterface.OnClickListener(::focusCodeField)
                )
            }

            else -> {}
        }
    }

    private fun updateResendTimer(
        view: View,
        resendState: ResendState
    ) {
        when (resendState) {
            is ResendState.Cooldown -> {
                // During cooldown the label shows the remaining value from the state, in the hint
                // colour.
                with(requireBinding.timerText) {
                    text = view.context.getString(
                        R.string.input_recovery_code_email_resend_timer,
                        resendState.remainingMillis
                    )
                    setTextColor(
                        ContextCompat.getColor(
                            view.context,
                            R.color.change_password_hint_text
                        )
                    )
                }
            }

            is ResendState.Idle -> {
                // When idle the label becomes the resend action, coloured with the theme's
                // `colorPrimary` or `dodger_blue` if the attribute is missing.
                with(requireBinding.timerText) {
                    setText(R.string.input_recovery_code_email_resend)
                    setTextColor(
                        MaterialColors.getColor(
                            this,
                            R.attr.colorPrimary,
                            ContextCompat.getColor(context, R.color.dodger_blue)
                        )
                    )
                    // Arms the label so a tap starts a resend.
                    setOnClickListener(::startResend)
                }
            }
        }
    }

    /**
     * Requests a new code and then swaps the listener for `noOp`, so further taps do nothing until
     * the next `Idle` state re-arms the label.
     */
    private fun startResend(v: View) {
        viewModel.resendPhoneCode()
        v.setOnClickListener(::noOp)
    }

    /**
     * Empty listener used to disarm the resend label after one tap.
     */
    private fun noOp(v: View) {}

    companion object
}
