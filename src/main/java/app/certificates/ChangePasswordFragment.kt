/*
 * Runs the change-password screen: three password fields and a save button whose text goes to the
 * view model, plus subscriptions to the streams the view model publishes. The loading stream
 * enables or disables the button. The error stream puts a message under the matching field or
 * shows a message. A true value on the data stream shows the success text and leaves the screen.
 * Window insets are set up in onCreateView so the bottom padding follows the system bars and
 * keyboard while the focused field is scrolled into view. The binding exists only from
 * onCreateView to onDestroyView.
 */
package app.certificates

import android.os.Bundle
import android.text.Editable
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import app.ui.binding.FragmentProfileSettingsPasswordBinding
import androidx.core.graphics.Insets
import androidx.fragment.app.viewModels
import javax.inject.Inject
import androidx.lifecycle.ViewModelProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import ru.oblezo.skillcup.R
import app.util2.FocusScrollHelper
import app.util2.InsetsPadding
import util.SimpleTextWatcher
import app.util2.addAttachCallback
import app.util2.applyHorizontalPaddingInsets
import app.util2.paddingOf
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ui.insets.DeferredInsetsCallback

class ChangePasswordFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): ChangePasswordFragment = ChangePasswordFragment()
    }

    /**
     * Set by the injector call in init, which runs during construction, so it is ready before the
     * lazy viewModels delegate first reads it in onViewCreated.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    private var binding: FragmentProfileSettingsPasswordBinding? = null

    private val viewModel: ProfileSettingsPasswordViewModel by viewModels { viewModelFactory }

    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    ////// Insets //////
    private fun setupInsets() {
        val root = binding().root
        // Bars and cutout give the root's bottom padding; the keyboard type is passed separately
        // as the mask argument to the callback.
        val bottomInsets = WindowInsetsCompat.Type.displayCutout() or WindowInsetsCompat.Type.systemBars()
        val mask = WindowInsetsCompat.Type.ime()
        // One object serves as both the apply-insets listener and the animation callback, so it
        // handles both plain inset changes and keyboard animation; scrollToFocused is handed in as
        // its progress callback.
        val paddingListener = DeferredInsetsCallback(
            root, bottomInsets, mask, ::initialInsets, ::applyPadding,
            progressCallback = ::scrollToFocused,
        )
        ViewCompat.setOnApplyWindowInsetsListener(root, paddingListener)
        ViewCompat.setWindowInsetsAnimationCallback(root, paddingListener)
        root.addAttachCallback()

        val scrollView = binding().scrollviewContent
        scrollView.applyHorizontalPaddingInsets()

        val saveBtn = binding().saveContainer
        val saveTypes = WindowInsetsCompat.Type.displayCutout() or WindowInsetsCompat.Type.systemBars()
        val saveMask = WindowInsetsCompat.Type.ime()
        // The save container gets only an animation callback, not an apply-insets listener, and
        // its bottom padding is computed the same way as applyPadding, starting from its own
        // padding.
        val saveListener = DeferredInsetsCallback(saveBtn, saveTypes, saveMask, { it.paddingOf() }, { view, insets, initial ->
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, insets.bottom + initial.bottom)
        })
        ViewCompat.setWindowInsetsAnimationCallback(saveBtn, saveListener)
        saveBtn.applyHorizontalPaddingInsets()
    }

    private fun initialInsets(view: ConstraintLayout) = view.paddingOf()

    private fun applyPadding(view: ConstraintLayout, insets: Insets, initial: InsetsPadding) {
        // Only the bottom padding moves, and it keeps the layout's own padding: an initial bottom
        // of 16 with insets.bottom of 300 gives 316.
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, insets.bottom + initial.bottom)
    }

    private fun scrollToFocused(root: ConstraintLayout, animation: WindowInsetsAnimationCompat) {
        // focusedChild is the direct child of inputs that holds focus; with nothing focused the
        // keyboard animation scrolls nothing.
        val focused = binding().inputs.focusedChild ?: return
        with(FocusScrollHelper) { focused.requestScrollToView(binding().scrollviewContent) }
    }

    /**
     * Throws IllegalStateException if called before onCreateView has set the binding or after
     * onDestroyView has cleared it.
     */
    private fun binding() = checkNotNull(binding)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentProfileSettingsPasswordBinding.inflate(inflater, container, false)
        // Must run after inflate, because setupInsets reads the binding through binding().
        setupInsets()
        return binding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setToolbarTitleResource(R.string.settings, true)

        viewModel.trackAnalyticsFailure("Open Change Password")
        viewModel.trackAnalyticsEvent("Loaded Screen", Pair.create<String, String>("Loaded Screen - Title", "Change Password"))

        stateEvents(view)
        addTextListeners()

        // Фокусировка на полях
        with(FocusScrollHelper) {
            binding().layoutPasswordNew.attachFocusScroll(binding().scrollviewContent)
            binding().layoutPasswordRepeat.attachFocusScroll(binding().scrollviewContent)
            binding().layoutPasswordCurrent.attachFocusScroll(binding().scrollviewContent)
        }
        // The view model publishes true here after a successful change; a false value is ignored.
        addDisposable(
            viewModel.stateEvents.data.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { changed -> if (changed) onPasswordChanged() }
        )
        // The click only forwards the current text; validation and the request happen in the view
        // model.
        binding().save.setOnClickListener { onSaveClicked() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, any late stream callback that calls binding() throws, since the view is
        // gone.
        binding = null
    }

    private fun stateEvents(root: View) {
        addDisposable(
            viewModel.stateEvents.loading.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::updateButton)
        )
        addDisposable(
            viewModel.stateEvents.error.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::handleChangePasswordState)
        )
    }

    /**
     * Empty, wrong or mismatched passwords put the message on the field it concerns.
     * Short-password states show a message through showErrorResource. NO_CONNECTION and any state
     * without a branch, such as UNKNOWN, change nothing on screen. For example, a
     * PasswordException of type LESS6 arrives here as SHORT_PASSWORD_USER and shows the learner
     * message.
     */
    private fun handleChangePasswordState(error: ProfileSettingsPasswordViewModel.ChangePasswordState) {
        when (error) {
            ProfileSettingsPasswordViewModel.ChangePasswordState.EMPTY_CURRENT_PASSWORD -> {
                binding().layoutPasswordCurrent.error =requireContext().getString(R.string.password_empty)

            }

            ProfileSettingsPasswordViewModel.ChangePasswordState.NO_CONNECTION -> {
            }

            ProfileSettingsPasswordViewModel.ChangePasswordState.SHORT_PASSWORD_ADMIN ->
                showErrorResource(R.string.sc_password_recovery_bad_password_admin)

            ProfileSettingsPasswordViewModel.ChangePasswordState.SHORT_PASSWORD_USER ->
                showErrorResource(R.string.sc_password_recovery_bad_password_learner)

            ProfileSettingsPasswordViewModel.ChangePasswordState.PASSWORD_DONT_MATCH -> {
                binding().layoutPasswordRepeat.error= requireContext().getString(R.string.password_confirm_not_match)
            }

            ProfileSettingsPasswordViewModel.ChangePasswordState.EMPTY_NEW_PASSWORD ->{
                binding().layoutPasswordNew.error =requireContext().getString(R.string.password_empty)
            }

            ProfileSettingsPasswordViewModel.ChangePasswordState.INVALID_CURRENT_PASSWORD -> {
                binding().layoutPasswordCurrent.error =
                    requireContext().getString(R.string.sc_change_password_input_wrong_current)
            }

            ProfileSettingsPasswordViewModel.ChangePasswordState.SUCCESS -> onPasswordChanged()
            else -> {}
        }
    }

    /**
     * The success text goes through the same showErrorResource call used for errors. The back
     * press then pops this screen, so it only runs once per successful change.
     */
    private fun onPasswordChanged() {
        showErrorResource(R.string.toast_password_success)
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun updateButton(loading: Boolean) {
        // While a request is in flight the button is disabled, which keeps a second tap from
        // starting a parallel change.
        binding().save.isEnabled=!loading
    }

    /**
     * Each watcher clears only its own field's error, so a message disappears as soon as the user
     * edits that field while the others stay.
     */
    private fun addTextListeners() {
        binding().editPasswordCurrent.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                if (binding().layoutPasswordCurrent.error != null) {
                    binding().layoutPasswordCurrent.error =null
                }
            }
        })
        binding().editPasswordNew.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                if (binding().layoutPasswordNew.error != null) {
                    binding().layoutPasswordNew.error =null
                }
            }
        })
        binding().editPasswordRepeat.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                if (binding().layoutPasswordRepeat.error != null) {
                    binding().layoutPasswordRepeat.error = null
                }
            }
        })
    }

    /**
     * Text may be null and is passed on as is; checking for empty values is left to the auth
     * manager's changePassword.
     */
    private fun onSaveClicked() {
        viewModel.changePassword(
            binding().editPasswordCurrent.text?.toString(),
            binding().editPasswordNew.text?.toString(),
            binding().editPasswordRepeat.text?.toString(),
        )
    }
}
