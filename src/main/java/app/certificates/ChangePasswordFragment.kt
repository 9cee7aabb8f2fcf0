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
import f0.Insets
import j1.viewModels
import javax.inject.Inject
import app.session.ViewModelProvider
import o0.ViewCompat
import o0.WindowInsetsCompat
import o0.s1_2
import ru.oblezo.skillcup.R
import app.util2.FocusScrollHelper
import app.util2.InsetsPadding
import util.SimpleTextWatcher
import util.applyInsetsPadding
import util.applyScrollPadding
import util.paddingOf
import windowinsets.InsetsListener
import windowinsets.PaddingInsetsListener
import wo.Schedulers
import xn.AndroidSchedulers

/**
 * Change-password screen: sends the three fields to the view model and shows its loading,
 * field-error and success states.
 */
class ChangePasswordFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): ChangePasswordFragment = ChangePasswordFragment()
    }

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    private var binding: FragmentProfileSettingsPasswordBinding? = null

    private val viewModel: ProfileSettingsPasswordViewModel by viewModels { viewModelFactory }

    /**
     * Injection runs at construction, so viewModelFactory is set before the viewModel delegate
     * first reads it in onViewCreated.
     */
    init {
        SkillcupApp.appComponent().inject(this)
    }

    ////// Insets //////
    private fun setupInsets() {
        // Called from onCreateView right after inflation, since every step here reads binding().
        val root = binding().root
        val bottomInsets = WindowInsetsCompat.Type.a() or WindowInsetsCompat.Type.g()
        val mask = WindowInsetsCompat.Type.b()
        val paddingListener = InsetsListener(
            root, bottomInsets, mask, ::initialInsets, ::applyPadding,
            onAnimationProgress = ::scrollToFocused, consumeInsets = false,
        )
        ViewCompat.r0(root, paddingListener)
        ViewCompat.y0(root, paddingListener)
        root.applyInsetsPadding()

        val scrollView = binding().scrollviewContent
        scrollView.applyScrollPadding()

        val saveBtn = binding().saveContainer
        val saveTypes = WindowInsetsCompat.Type.a() or WindowInsetsCompat.Type.g()
        val saveMask = WindowInsetsCompat.Type.b()
        val saveListener = PaddingInsetsListener(saveBtn, saveTypes, saveMask)
        ViewCompat.y0(saveBtn, saveListener)
        saveBtn.applyScrollPadding()
    }

    private fun initialInsets(view: ConstraintLayout) = view.paddingOf()

    private fun applyPadding(view: ConstraintLayout, insets: Insets, initial: InsetsPadding) {
        // Only the bottom padding moves, and it keeps the layout's own padding: an initial bottom
        // of 16 with insets.d of 300 gives 316.
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, insets.d + initial.bottom)
    }

    private fun scrollToFocused(root: ConstraintLayout, animation: s1_2) {
        // Returns early when no input has focus, so nothing scrolls.
        val focused = binding().inputs.focusedChild ?: return
        FocusScrollHelper.requestScrollToView(focused, binding().scrollviewContent)
    }

    /**
     * Throws IllegalStateException once onDestroyView has cleared the binding, so callbacks must
     * not touch views after that.
     */
    private fun binding() = checkNotNull(binding)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentProfileSettingsPasswordBinding.inflate(inflater, container, false)
        // The binding must be assigned before this call, because setupInsets reads it.
        setupInsets()
        return binding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setToolbarTitle(R.string.settings, true)

        viewModel.logEvent("Open Change Password")
        viewModel.logEventWithProperty("Loaded Screen", Pair.create<String, String>("Loaded Screen - Title", "Change Password"))

        stateEvents(view)
        addTextListeners()

        // Фокусировка на полях
        FocusScrollHelper.attachFocusScroll(binding().layoutPasswordNew, binding().scrollviewContent)
        FocusScrollHelper.attachFocusScroll(binding().layoutPasswordRepeat, binding().scrollviewContent)
        FocusScrollHelper.attachFocusScroll(binding().layoutPasswordCurrent, binding().scrollviewContent)
        // Only a true value counts as a completed change. False is ignored.
        addDisposable(
            viewModel.stateEvents.data.Q0(Schedulers.c())
                .v0(AndroidSchedulers.a())
                .L0 { changed -> if (changed) onPasswordChanged() }
        )
        binding().save.setOnClickListener { onSaveClicked() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view tree is released here while the fragment object may live on, so the binding is
        // dropped to avoid holding dead views.
        binding = null
    }

    private fun stateEvents(root: View) {
        addDisposable(
            viewModel.stateEvents.loading.Q0(Schedulers.c())
                .v0(AndroidSchedulers.a())
                .L0(::updateButton)
        )
        addDisposable(
            viewModel.stateEvents.error.Q0(Schedulers.c())
                .v0(AndroidSchedulers.a())
                .L0(::handleChangePasswordState)
        )
    }

    /**
     * Field-level states put the message under the matching input. The short-password states open
     * a dialog, and any state without a branch leaves the screen as it is.
     */
    private fun handleChangePasswordState(error: ProfileSettingsPasswordViewModel.ChangePasswordState) {
        when (error) {
            ProfileSettingsPasswordViewModel.ChangePasswordState.EMPTY_CURRENT_PASSWORD -> {
                binding().layoutPasswordCurrent.error =I0().getString(R.string.password_empty)

            }

            ProfileSettingsPasswordViewModel.ChangePasswordState.NO_CONNECTION -> {
            }

            ProfileSettingsPasswordViewModel.ChangePasswordState.SHORT_PASSWORD_ADMIN ->
                showErrorDialog(R.string.sc_password_recovery_bad_password_admin, null)

            ProfileSettingsPasswordViewModel.ChangePasswordState.SHORT_PASSWORD_USER ->
                showErrorDialog(R.string.sc_password_recovery_bad_password_learner, null)

            ProfileSettingsPasswordViewModel.ChangePasswordState.PASSWORD_DONT_MATCH -> {
                binding().layoutPasswordRepeat.error= I0().getString(R.string.password_confirm_not_match)
            }

            ProfileSettingsPasswordViewModel.ChangePasswordState.EMPTY_NEW_PASSWORD ->{
                binding().layoutPasswordNew.error =I0().getString(R.string.password_empty)
            }

            ProfileSettingsPasswordViewModel.ChangePasswordState.INVALID_CURRENT_PASSWORD -> {
                binding().layoutPasswordCurrent.error =
                    I0().getString(R.string.sc_change_password_input_wrong_current)
            }

            ProfileSettingsPasswordViewModel.ChangePasswordState.SUCCESS -> onPasswordChanged()
            else -> {}
        }
    }

    private fun onPasswordChanged() {
        showToast(R.string.toast_password_success)
        hostActivity()?.J()?.l()
    }

    private fun updateButton(loading: Boolean) {
        // The save button stays disabled while a request is loading, which blocks a second submit.
        binding().save.isEnabled=!loading
    }

    /**
     * Each watcher clears its own field's error on the first edit, and only writes when an error
     * is actually shown.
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
     * Nulls and empty strings pass through unchanged, because the checks happen in the view model
     * call and come back as error states.
     */
    private fun onSaveClicked() {
        viewModel.changePassword(
            binding().editPasswordCurrent.text?.toString(),
            binding().editPasswordNew.text?.toString(),
            binding().editPasswordRepeat.text?.toString(),
        )
    }
}
