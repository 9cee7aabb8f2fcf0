/*
 * Shows the code-entry step of a sign-in flow. When the view is created it asks the view model to
 * send a code for the authorization code in its arguments, then handles each emitted
 * VerificationState on the main thread. A CountDownTimer keeps the resend button disabled while it
 * counts down, showing the seconds left, and enables it with a click handler when it finishes.
 * When input is finished in the code view, the stored code id and the typed code are sent for
 * verification. A received token goes to a SessionHost activity before the screen is replaced by
 * the active sessions list.
 */
package verification

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.screens.custom.CodeVerificationView

import app.ui.binding.SessionCodeValidationBinding
import app.session2.SessionHost
import app.services.ServicesProvider
import app.sessions.ActiveSessionsFragment
import app.util2.applyAllPaddingInsets
import com.google.android.material.color.MaterialColors

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import ru.oblezo.skillcup.R

class VerificationCodeFragment : BaseFragment(), CodeVerificationView.InputFinishedListener {
    companion object {
        private const val KEY_AUTHORIZATION_CODE = "com.oblezo.delivery.screens.session.AUTHORIZATION_CODE"
        private const val KEY_VALIDATION_SOURCE = "com.oblezo.delivery.screens.session.VALIDATION_SOURCE"
        private const val KEY_VALIDATION_SOURCE_TYPE = "com.oblezo.delivery.screens.session.VALIDATION_SOURCE_TYPE"

        // milliseconds
        private const val REQUEST_CODE_AGAIN_RETRY_INTERVAL: Long = 60000

        /**
         * Values are kept in the arguments Bundle so they survive recreation of the fragment; each
         * is read back with an empty-string fallback when absent.
         */
        fun newInstance(sourceType: String, source: String, authCode: String): VerificationCodeFragment {
            val fragment = VerificationCodeFragment()
            val args = Bundle()
            args.putString(KEY_VALIDATION_SOURCE_TYPE, sourceType)
            args.putString(KEY_VALIDATION_SOURCE, source)
            args.putString(KEY_AUTHORIZATION_CODE, authCode)
            fragment.arguments = args
            return fragment
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var appService: ServicesProvider

    private var binding: SessionCodeValidationBinding? = null

    /**
     * Resolved lazily on first access in onViewCreated, after init has injected viewModelFactory;
     * reading it earlier would hit an uninitialized lateinit.
     */
    private val viewModel: VerificationViewModel by viewModels { viewModelFactory }

    /**
     * Only the toolbar home item is handled, by forwarding it to the activity's back dispatcher;
     * returning false leaves other items to other providers.
     */
    private val menuProvider = object : MenuProvider {
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            if (menuItem.itemId == android.R.id.home) {
                activity?.onBackPressedDispatcher?.onBackPressed()
                return true
            }
            return false
        }

        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        }
    }

    /**
     * Built at construction but started only from handleState; it is replaced rather than
     * restarted because a CountDownTimer's length is fixed when it is created.
     */
    private var countDownTimer: CountDownTimer = createCountdownTimer(REQUEST_CODE_AGAIN_RETRY_INTERVAL)

    /**
     * Empty until the first CodeSent state arrives; onInputFinished sends whatever value is held
     * here.
     */
    private var codeId: String = ""
    private var sendInterval = 0

    /**
     * Injection runs in the constructor so both lateinit fields are set before any lifecycle
     * callback reads them.
     */
    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    /**
     * Throws IllegalArgumentException when called outside the span from onCreateView to
     * onDestroyView.
     */
    private fun requireBinding(): SessionCodeValidationBinding = requireNotNull(binding)

    /**
     * Ticks every 1000 ms; each tick passes the remaining millis to the label, and the finish
     * re-enables resend.
     */
    private fun createCountdownTimer(millis: Long) = object : CountDownTimer(millis, 1000) {
        override fun onFinish() {
            onCountdownFinished()
        }

        override fun onTick(millisUntilFinished: Long) {
            onCountdownTick(millisUntilFinished)
        }
    }

    private fun onCountdownTick(millis: Long) {
        updateCountdownText(millis)
    }

    private fun onCountdownFinished() {
        enableResend()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val menuHost = activity
        if (menuHost != null) {
            menuHost.addMenuProvider(menuProvider, viewLifecycleOwner)
        }

        // Subscribed once per view; since the state source is a BehaviorSubject, a recreated view
        // first receives the latest state again.
        val stateSubscription = viewModel.getState()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { state -> handleState(state) }
        addDisposable(stateSubscription)

        // A missing argument yields an empty string, which is still sent to the view model.
        val authorizationCode = arguments?.getString(KEY_AUTHORIZATION_CODE) ?: ""
        viewModel.requestCode(authorizationCode)

        requireBinding().codeVerification.setInputFinishedListener(this)
        // Resend stays disabled until a timer finishes and calls enableResend.
        requireBinding().requestCode.isEnabled = false

        requireBinding().verificationSource.text = arguments?.getString(KEY_VALIDATION_SOURCE) ?: ""
    }

    private fun handleState(state: VerificationState) {
        when (state) {
            is VerificationState.CodeSent -> {
                // Kept so onInputFinished can pair the typed code with this code id.
                this.codeId = state.codeId
                this.sendInterval = state.sendInterval

                // Each sent code restarts the full wait from REQUEST_CODE_AGAIN_RETRY_INTERVAL,
                // 60000 ms.
                countDownTimer.cancel()
                countDownTimer = createCountdownTimer(REQUEST_CODE_AGAIN_RETRY_INTERVAL)

                // Greyed and disabled again, undoing what enableResend did after a resend.
                requireBinding().requestCode.isEnabled = false
                requireBinding().requestCode.setTextColor(
                    ContextCompat.getColor(
                        requireBinding().requestCode.context,
                        R.color.color_dark_grey
                    )
                )
                countDownTimer.start()
            }

            is VerificationState.TokenReceived -> {
                (activity as? SessionHost)?.onTokenReceived(state.token)
                // Runs whether or not the activity is a SessionHost, because the cast above is a
                // safe cast.
                navigateToNextStep()
            }

            is VerificationState.InvalidCode -> {
                showBlockedDialog(R.string.alert_wrong_code, R.string.alert_wrong_code_msg, android.R.string.ok)
                // Clearing lets the user type a new code; the next finished input triggers another
                // verification.
                requireBinding().codeVerification.clear()
            }

            is VerificationState.IntervalRetry -> {
                countDownTimer.cancel()
                // The interval is in seconds: 30 becomes 30000 ms, and each tick shows millis /
                // 1000, so 29400 ms left reads as 29. An interval of 0 finishes at once and
                // enables resend.
                countDownTimer = createCountdownTimer(state.interval * 1000L)
                countDownTimer.start()
            }
        }
    }

    override fun onInputFinished() {
        val verificationCode = requireBinding().codeVerification.getPreparedText()
        viewModel.verifyCode(this.codeId, verificationCode)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SessionCodeValidationBinding.inflate(inflater, container, false)
        applyWindowInsets()
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, enableResend and updateCountdownText become no-ops through binding?., while
        // requireBinding throws.
        binding = null
    }

    override fun onDetach() {
        // Stops pending ticks, which would otherwise keep calling back after the fragment has left
        // its activity.
        countDownTimer.cancel()
        super.onDetach()
    }

    private fun applyWindowInsets() {
        with(requireBinding().root) {
            applyAllPaddingInsets()
        }
    }

    private fun navigateToNextStep() {
        // Replaces this fragment in fragment_container without addToBackStack, so back navigation
        // does not return here.
        val fragmentManager = parentFragmentManager

        fragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, ActiveSessionsFragment.newInstance())
            .commit()
    }

    private fun enableResend() {
        binding?.requestCode?.apply {
            isEnabled = true
            text = resources.getString(R.string.request_code_again)
            setTextColor(
                MaterialColors.getColor(
                    context,
                    R.attr.colorPrimary,
                    ContextCompat.getColor(context, R.color.dodger_blue)
                )
            )

            // Each press asks for a new code; a resulting CodeSent disables the button again and
            // restarts the countdown.
            setOnClickListener { v -> resendCode(v) }
        }
    }

    private fun resendCode(v: View) {
        // Re-reads the authorization code from arguments, with the same empty-string fallback as
        // onViewCreated.
        val authorizationCode = arguments?.getString(KEY_AUTHORIZATION_CODE) ?: ""
        viewModel.requestCode(authorizationCode)
    }

    private fun updateCountdownText(millis: Long) {
        // Formats the remaining whole seconds into request_code_again_interval; for example, 45999
        // ms shows 45.
        binding?.requestCode?.text = String.format(
            requireContext().getString(R.string.request_code_again_interval),
            millis / 1000
        )
    }
}
