/*
 * Shows the relogin screen: its button sends the host activity's stored password to
 * LoginViewModel, and the fragment reacts to that view model's login signal. On success it opens
 * the main screen, passing any deep link or pending notification the activity holds, then finishes
 * the task. The loading stream shows or hides a full-screen loading view. The binding exists only
 * between onCreateView and onDestroyView.
 */
package login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import navigation.Router
import app.session2.NavigationDataProvider
import app.session2.SessionInfoProvider
import app.ui.binding.ReloginBinding
import app.util2.applyPaddingFromInsets
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import androidx.fragment.app.viewModels
import javax.inject.Inject
import androidx.lifecycle.ViewModelProvider
import androidx.core.view.MenuProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LoginFragment : BaseFragment() {

    /**
     * Non-null only while the view exists; it is cleared in onDestroyView so no stale views are
     * kept.
     */
    private var binding: ReloginBinding? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var activityRouter: Router

    /**
     * Lazy, so the factory is first read after the init block has injected it.
     */
    private val viewModel: LoginViewModel by viewModels { viewModelFactory }
    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = Unit
        // The Up/home item closes the host activity and reports the event as handled; every other
        // item falls through.
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean = when (menuItem.itemId) {
            android.R.id.home -> activity?.finish()
                .let { true }
            else -> false
        }
    }

    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val requireBinding: ReloginBinding
        get() = requireNotNull(binding)

    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    private fun setupInsets() {
        requireBinding.scrollContent.applyPaddingFromInsets()
        requireBinding.loadingView.root.applyPaddingFromInsets()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.addMenuProvider(menuProvider, viewLifecycleOwner)

        // A host that is not a SessionInfoProvider, or that returns null, yields an empty
        // password.
        requireBinding.buttonLogin.setOnClickListener { viewModel.login((activity as? SessionInfoProvider)?.password() ?: "") }

        viewModel.loginSignal.data
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                (activity as? NavigationDataProvider).let { flowData ->
                    activityRouter.openMain(requireActivity(), flowData?.deepLinkUri(), flowData?.pendingNotification())
                }
                // Finishes this activity and those below it in the task, so Back cannot return to
                // the login screen.
                activity?.finishAffinity()
            }
            .also { addDisposable(it) }

        viewModel.loginSignal.loading
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { isLoading ->
                requireBinding.loadingView.root.visibility = if (isLoading) View.VISIBLE else View.GONE
            }
            .also { addDisposable(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = ReloginBinding.inflate(inflater, container, false)
        // Insets are set up right after inflation, before the view is returned to the framework.
        setupInsets()
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        fun newInstance() = LoginFragment()
    }
}
