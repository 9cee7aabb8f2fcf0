/*
 * Shows the password recovery code-entry screen, backed by a PasswordRecoveryPresenter shared
 * across the hosting activity. Injection runs at construction so the factory exists before the
 * view model is first read. onCreateView inflates the view and adds inset and keyboard handling to
 * the scroll view. onViewCreated wires the continue button and subscribes to the status and
 * countdown streams, and onDestroyView drops the binding.
 */
package navigation.injection

import android.content.Context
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
import app.util2.FocusScrollHelper
import app.util2.addAttachCallback
import app.util2.paddingOf
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.screens.passwordrecovery.PasswordRecoveryPresenter
import com.oblezo.delivery.screens.passwordrecovery.ResendState
import com.google.android.material.color.MaterialColors
import javax.inject.Inject
import ru.oblezo.skillcup.R
import app.ui.binding.RecoveryCodeInputBinding
import ui.insets.DeferredInsetsCallback

class PasswordRecoveryFragment : BaseFragment() {

    private var _binding: RecoveryCodeInputBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, while _binding is null.
     */
    private val binding get() = requireNotNull(_binding)

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Activity-scoped, so fragments in that activity share one presenter; the lambda runs on first
     * access.
     */
    private val viewModel by activityViewModels<PasswordRecoveryPresenter> { viewModelFactory }

    init {
        // Runs in the constructor so viewModelFactory is set before the lazy viewModel delegate
        // can read it.
        SkillcupApp.getAppInjector().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RecoveryCodeInputBinding.inflate(inflater, container, false)
        setupWindowInsets()
        return binding.root
    }

    private fun setupWindowInsets() {
        val scrollView = binding.scrollView
        // Each update adds the insets to the padding recorded at setup and keeps the current top
        // padding. For example, an initial bottom of 16 plus a 300 keyboard inset gives 316.
        val callback = DeferredInsetsCallback(
            view = scrollView,
            persistentInsetTypes = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime(),
            deferredInsetTypes = WindowInsetsCompat.Type.displayCutout(),
            recordInitialState = { v -> v.paddingOf() },
            updateCallback = { v, insets, initial ->
                v.setPadding(
                    initial.left + insets.left,
                    v.paddingTop,
                    initial.right + insets.right,
                    initial.bottom + insets.bottom
                )
            },
            endCallback = { animationView, _ ->
                // Keep the focused input visible once the keyboard animation ends
                binding.scrollContent.focusedChild?.let { child ->
                    with(FocusScrollHelper) { child.requestScrollToView(animationView) }
                }
            }
        )

        // Registering one object for both lets it receive keyboard animation progress as well as
        // ordinary inset passes.
        ViewCompat.setWindowInsetsAnimationCallback(
            scrollView,
            callback
        )
        ViewCompat.setOnApplyWindowInsetsListener(
            scrollView,
            callback
        )
        scrollView.addAttachCallback()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After base setup the keyboard is toggled with a forced-show flag; nothing happens if
        // context is null.
        super.onViewCreated(view, savedInstanceState)
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.toggleSoftInput(
            InputMethodManager.SHOW_FORCED,
            InputMethodManager.HIDE_IMPLICIT_ONLY
        )
        with(binding) {
            titleText.setText(R.string.sc_password_recovery_recovery)
            descriptionText.setText(R.string.input_recovery_code_email)
            timerText.text = view.context.getString(R.string.input_recovery_code_email_resend_timer, 60)

            continueButton.setOnClickListener {
                // Taps with an incomplete code are ignored; only a complete code is submitted.
                if (codeVerification.isComplete()) {
                    viewModel.submitEmailCode(codeVerification.getPreparedText())
                }
            }
            // Subscriptions go through addDisposable; of the statuses, only BAD_CODE triggers a
            // reaction here.
            with(viewModel) {
                addDisposable(statusUpdates.subscribe { status: PasswordRecoveryPresenter.RecoveryStatus? ->
                    if (status == PasswordRecoveryPresenter.RecoveryStatus.BAD_CODE) {
                        // Dismissing the dialog with OK moves focus back to the code input for
                        // retyping.
                        showResourceDialog(R.string.sc_password_recovery_bad_code, android.R.string.ok) { _, _ ->
                            binding.codeVerification.requestFocus()
                        }
                    }
                })
                addDisposable(countdownUpdates.subscribe { state ->
                    when (state) {
                        is ResendState.Cooldown -> {
                            // Each cooldown tick rewrites the timer text with the state's
                            // remainingMillis and applies the hint colour.
                            binding.timerText.text = view.context.getString(
                                R.string.input_recovery_code_email_resend_timer, state.remainingMillis
                            )
                            binding.timerText.setTextColor(ContextCompat.getColor(view.context, R.color.change_password_hint_text))
                        }

                        is ResendState.Idle -> {
                            binding.timerText.setText(R.string.input_recovery_code_email_resend)
                            // Uses the theme's colorPrimary, falling back to dodger_blue when the
                            // attribute does not resolve.
                            binding.timerText.setTextColor(
                                MaterialColors.getColor(
                                    binding.timerText,
                                    R.attr.colorPrimary,
                                    ContextCompat.getColor(binding.timerText.context, R.color.dodger_blue)
                                )
                            )
                            // Armed on each Idle state; one tap swaps in a no-op until the next
                            // Idle re-arms it.
                            binding.timerText.setOnClickListener {
                                viewModel.resendEmailCode()
                                // Ignore further taps until the resend becomes available again
                                binding.timerText.setOnClickListener { }
                            }
                        }
                    }
                })
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy held by the binding, since the fragment can outlive its
        // view.
        _binding = null
    }
}
