/*
 * Shows the user's active login sessions as a paged list under a header whose action drops all
 * sessions. Removing one session goes through a confirmation dialog, and a footer button replaces
 * this screen with LoginFragment. The token from the host activity feeds SessionsViewModel. The
 * view model's state LiveData drives the loading overlay and the error dialogs, and canLoadMore
 * drives the footer button. pagingData fills the list and expands the header. The list's bottom
 * padding depends on whether more sessions exist, so insets are re-requested when the button's
 * visibility changes.
 */
package app.sessions

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import app.session2.SessionHost
import app.sessionlist.HeaderAdapter
import session.list.LoginSessionAdapter
import androidx.paging.PagedList
import timber.log.Timber
import app.ui.binding.DropSessionBinding
import app.util2.InsetsPadding
import app.util2.applyAllPaddingInsets
import app.util2.applyMarginStartEndInsets
import app.util2.applyPaddingFromInsets
import app.util2.applyPaddingListener
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.domain.entity.auth.AuthorizationToken
import com.oblezo.domain.entity.session.HeaderInfo
import com.oblezo.domain.entity.session.LoginSession
import javax.inject.Inject
import login.LoginFragment
import ru.oblezo.skillcup.R
import app.sessions.SessionsViewModel.UiState

class ActiveSessionsFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter fails through
     * requireNotNull outside that window.
     */
    private var _binding: DropSessionBinding? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * The delegate resolves lazily, so viewModelFactory must be injected before first access; the
     * init block does that at construction.
     */
    private val viewModel by viewModels<SessionsViewModel> { viewModelFactory }

    /**
     * Both adapters live as long as the fragment instance and outlive its views, which is why
     * onDestroyView detaches them.
     */
    private val sessionsAdapter = LoginSessionAdapter(callback = ::onRemoveClick)

    private val headerAdapter =
        HeaderAdapter(
            HeaderInfo(R.string.header_active_sessions),
            callback = ::removeAll,
        )

    /**
     * Adds no menu items; it handles only the Up item by forwarding to the back dispatcher and
     * returns false for everything else.
     */
    private val menuProvider = object : MenuProvider {

        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = Unit

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean = when (menuItem.itemId) {
            android.R.id.home -> {
                activity?.onBackPressedDispatcher?.onBackPressed()
                true
            }

            else -> false
        }
    }

    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreate(savedInstanceState)

        _binding = DropSessionBinding.inflate(inflater, container, false)
        setupViews()
        return binding.root
    }

    override fun onDestroyView() {
        // Detaching the adapter before the view goes away drops the RecyclerView's link to
        // adapters that outlive it.
        binding.sessionRecyclerView.adapter = null
        super.onDestroyView()
        _binding = null
    }

    private fun setupViews() {
        binding.run {
            sessionDescription.applyMarginStartEndInsets()

            // A custom listener is used because the list's bottom padding depends on paging state,
            // not only on insets.
            sessionRecyclerView.applyPaddingListener(::applyWindowInsets)

            buttonContainer.applyPaddingFromInsets()
            loadingView.root.applyAllPaddingInsets()
        }
    }

    private fun applyWindowInsets(
        view: View,
        insets: WindowInsetsCompat,
        initial: InsetsPadding
    ): WindowInsetsCompat {
        val systemBarsInsets =
            insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())

        // If more sessions remain, the list keeps its initial bottom padding. Otherwise it also
        // takes the bottom system-bar or IME inset, e.g. 16 + 48 = 64 px.
        val bottomPadding =
            if (viewModel.hasMoreSessions()) initial.bottom else initial.bottom + systemBarsInsets.bottom

        view.setPadding(
            view.paddingLeft,
            view.paddingTop,
            view.paddingRight,
            bottomPadding
        )
        return insets
    }

    private val binding: DropSessionBinding
        get() = requireNotNull(_binding)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.addMenuProvider(menuProvider, viewLifecycleOwner)

        // The overlay stays up until a state other than Idle, Loading or Empty arrives.
        binding.loadingView.root.visibility = View.VISIBLE

        viewModel.state.observe(viewLifecycleOwner, ::handleViewState)

        // Sets the initial visibility synchronously, before canLoadMore first emits.
        binding.buttonContainer.visibility =
            if (viewModel.hasMoreSessions()) View.VISIBLE else View.GONE

        viewModel.canLoadMore.observe(viewLifecycleOwner, ::updateButtonVisibility)
        binding.nextDropSessionsButton.setOnClickListener(::onFooterClick)

        (activity as? SessionHost)?.tokenData()?.observe(viewLifecycleOwner, ::onTokenLoaded)
            ?: requireActivity().finish()

        // ConcatAdapter places the header row above the session rows.
        binding.sessionRecyclerView.adapter = ConcatAdapter(headerAdapter, sessionsAdapter)
        binding.sessionRecyclerView.addItemDecoration(
            DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        )

        viewModel.pagingData.observe(viewLifecycleOwner, ::onSessionsChanged)
    }

    private fun removeAll() = viewModel.dropAllSessions()

    private fun navigateToFragment() {
        parentFragmentManager.beginTransaction().run {
            replace(R.id.fragment_container, LoginFragment.newInstance())
            commit()
        }
    }

    private fun onRemoveClick(session: LoginSession) {
        val name = session.name
        val message =
            requireContext().getString(R.string.drop_active_session_dialog_msg, name)

        showMessageWithAction(message, R.string.drop_active_session_dialog_positive_btn) { dialog, which ->
            onDropSessionConfirmed(session, dialog, which)
        }
    }

    private fun onDropSessionConfirmed(session: LoginSession, dialog: DialogInterface, which: Int) {
        // Only the positive button deletes; any other button just closes the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            viewModel.deleteSession(session)
        }
    }

    private fun handleViewState(state: UiState) {
        when (state) {
            // Idle leaves the overlay as it is, while Loading and Empty show it and skip the
            // second when.
            UiState.Idle -> return
            UiState.Loading, UiState.Empty -> {
                binding.loadingView.root.visibility = View.VISIBLE
                return
            }

            else -> binding.loadingView.root.visibility = View.GONE
        }

        when (state) {
            is UiState.Loaded -> viewModel.setCurrentPage(state.totalItemsCount)
            is UiState.Error -> {
                // The error is terminal: confirming the dialog closes the activity.
                showResourceDialog(R.string.sc_error, android.R.string.ok) { _, _ ->
                    requireActivity().finish()
                }
            }

            is UiState.ErrorWithRetry -> {
                showConfirmDialog(
                    R.string.sc_error,
                    R.string.alert_no_connection_body,
                    R.string.auth_alert_btn_retry, R.string.cancel_btn, { dialog, which ->
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Retry is delegated to the state object; any other button dismisses.
                            state.retry()
                        } else {
                            dialog?.dismiss()
                        }
                    })
            }

            else -> Unit
        }
    }

    private fun updateButtonVisibility(canLoadMore: Boolean?) {
        val oldVisibilityState = binding.buttonContainer.visibility == View.VISIBLE
        // The !! assumes canLoadMore never emits null.
        binding.buttonContainer.visibility = if (canLoadMore!!) View.VISIBLE else View.GONE

        // Insets are re-requested only when visibility actually flips, e.g. visible becoming gone.
        // applyWindowInsets then recomputes the bottom padding from hasMoreSessions.
        if (oldVisibilityState != canLoadMore) {
            binding.sessionRecyclerView.requestApplyInsets()
        }
    }

    private fun onFooterClick(v: View) = navigateToFragment()

    private fun onTokenLoaded(token: AuthorizationToken?) {
        if (token != null) {
            // A null token is only logged, and the view model keeps whatever token it had.
            viewModel.setToken(token)
        } else {
            Timber.d("onViewCreated: token is null")
        }
    }

    private fun onSessionsChanged(sessions: PagedList<LoginSession>) {
        // The header is expanded only when the current paged list has at least one session.
        headerAdapter.setExpanded(!sessions.isEmpty())
        sessionsAdapter.submitList(sessions)
    }

    companion object {
        fun newInstance(): ActiveSessionsFragment {
            return ActiveSessionsFragment()
        }
    }
}
