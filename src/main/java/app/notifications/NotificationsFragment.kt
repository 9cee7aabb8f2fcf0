package app.notifications

import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.k_2
import app.ui.binding.NotificationsBinding
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.common.android.showDeeplinkLockedAlert
import com.oblezo.delivery.common.android.showDuelUnpublishedAlert
import com.oblezo.delivery.common.android.showUnpublishedAlert
import error2.NotFoundError
import error2.TypedExceptionB
import error2.TypedExceptionC
import error2.TypedExceptionD
import extensions.hide
import javax.inject.Inject
import layout.SnapLayoutManager
import app.session.j1_2
import app.session.o_2
import o0.b0_2
import o0.w_2
import ru.oblezo.skillcup.R
import sm.d_2

class NotificationsFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: j1_2.c_2
    private lateinit var notificationsAdapter: NotificationListAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager

    private val viewModel: NotificationsViewModel by viewModels { viewModelFactory }

    private var _binding: NotificationsBinding? = null
    /**
     * Throws IllegalArgumentException if read before onCreateView assigns the binding or after s1
     * clears it.
     */
    private val binding get() = requireNotNull(_binding)

    /**
     * This cast fails when the fragment is detached or the host activity does not implement w_2.
     */
    private val menuHost: w_2
        get() = (activity) as w_2

    /**
     * Injection runs during construction, so viewModelFactory is set before the lazy viewModels
     * delegate first reads it in onViewCreated.
     */
    init {
        SkillcupApp.component().inject(this)
    }

    companion object {

        fun newInstance(): NotificationsFragment {
            return NotificationsFragment()
        }
    }

    private fun hideViews() {
        binding.emptyView.hide()
        binding.recyclerViewNotifications.hide()
    }

    private fun showNotificationsMenu() {
        val fragment = NotificationsMenuFragment.newInstance()
        fragment.Z2(j0(), "NotificationsMenuFragment")
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        _binding = NotificationsBinding.inflate(inflater, group, false)
        return binding.root
    }

    override fun s1() {
        super.s1()
        // Clearing the reference after super.s1() makes any later binding read throw instead of
        // touching a stale view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both views start hidden. The empty view becomes visible only when emptyStates reports
        // true.
        hideViews()
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(R.string.notification_title, true)

        menuHost.q(menuProvider, viewLifecycleOwner, o_2.b_2.RESUMED)

        notificationsAdapter = NotificationListAdapter(
            NotificationListAdapter.ShownListener {
                // Nothing to do when a notification is shown
            },
            d_2<Any>().addDelegate(
                NotificationDelegate(NotificationDelegate.ItemClickListener {
                    viewModel.dismissNotification(it)
                })
            )
        )
        linearLayoutManager = LinearLayoutManager(requireContext())
        binding.recyclerViewNotifications.apply {
            adapter = notificationsAdapter
            layoutManager = linearLayoutManager
            j(k_2(requireContext(), LinearLayoutManager.VERTICAL))
        }

        // This runs on every view creation, so a recreated view reports both screen events again.
        viewModel.showMessageWithArgs("Loaded Screen", Pair.create("Loaded Screen - Title", "Notifications"))
        viewModel.showMessageWithArgs("Open Section Screen", Pair.create("Open Section Screen - Name", "Notifications"))

        binding.refreshLayout.setOnRefreshListener {
            // Pull-to-refresh only starts a sync. The spinner is cleared by the refreshing stream
            // below, not here.
            viewModel.syncNotifications()
        }

        addDisposable(viewModel.pageStates.refreshing().Q0(wo.a_2.c()).v0(xn.a_2.a()).L0 {
            binding.refreshLayout.setRefreshing(it)
        })

        // Event types not listed are ignored. activity?.let skips the alert when the fragment is
        // detached.
        addDisposable(viewModel.eventStream.Q0(wo.a_2.c()).v0(xn.a_2.a()).L0 { event ->
            when (event) {
                is TypedExceptionB -> activity?.let { showDeeplinkLockedAlert(it) }
                is TypedExceptionC -> activity?.let { showUnpublishedAlert(it, event.type) }
                is TypedExceptionD -> {
                    activity?.let { showUnpublishedAlert(it, event.type) }
                }
            }
        })

        addDisposable(notificationsAdapter.emptyStates().Q0(wo.a_2.c()).v0(xn.a_2.a()).L0 {
            // GONE rather than INVISIBLE, so the hidden empty view takes no layout space.
            binding.emptyView.run { if (it) visibility = View.VISIBLE else visibility = View.GONE }
        })

        addDisposable(viewModel.getNotifications().S(wo.a_2.c()).C(xn.a_2.a()).N {
            notificationsAdapter.submitData(it)
        })

        // Only NotFoundError shows an alert, and other errors are dropped. requireActivity throws
        // when detached, unlike the event handler above.
        addDisposable(viewModel.errorState.errors().Q0(wo.a_2.c()).v0(xn.a_2.a()).L0 {
            when (it) {
                is NotFoundError -> showDuelUnpublishedAlert(requireActivity())
                else -> {}
            }
        })

        addDisposable(viewModel.dismissStream.Q0(xn.a_2.a()).L0 {
            linearLayoutManager.S1(SnapLayoutManager(requireContext(), RecyclerView.HORIZONTAL))
        })
    }

    /**
     * This is initialised during construction, so it already exists when onViewCreated passes it
     * to menuHost.
     */
    private val menuProvider: b0_2 =
        object : b0_2 {
            override fun a(menu: Menu) {}

            override fun b(menu: Menu) {}

            override fun c(menuItem: MenuItem): Boolean {
                // Returning true marks the item handled. Unknown items return false and are
                // reported as unhandled.
                return when (menuItem.itemId) {
                    R.id.show_notifications_menu -> {
                        showNotificationsMenu()
                        true
                    }
                    android.R.id.home -> {
                        // Hand Up navigation to the activity's back handling
                        activity?.J()?.l()
                        true
                    }
                    else -> false
                }
            }

            override fun d(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.notifications_menu, menu)
            }
        }
}
