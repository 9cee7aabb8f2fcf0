/*
 * Shows the user's notifications in a RecyclerView, fed by streams from NotificationsViewModel,
 * and sends user actions back to that view model. onViewCreated does all the wiring in a fixed
 * order. It hides the list and empty view, registers the toolbar menu, builds the adapter whose
 * row tap dismisses a notification, logs two analytics events and links pull-to-refresh to a sync.
 * It then subscribes to the loading, event, empty-state, list, error and dismiss streams. Each
 * subscription goes through addDisposable. The menu's item opens NotificationsMenuFragment as a
 * child bottom sheet.
 */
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
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.ui.binding.NotificationsBinding
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.common.android.showDeeplinkLockedAlert
import com.oblezo.delivery.common.android.showDuelUnpublishedAlert
import com.oblezo.delivery.common.android.showUnpublishedAlert
import error2.NotFoundError
import error2.ContentUnavailableException
import error2.ContentUnpublishedException
import error2.ContentNotFoundException
import javax.inject.Inject
import layout.SnapLayoutManager
import ru.oblezo.skillcup.R

class NotificationsFragment : BaseFragment() {

    /**
     * Set by the app injector in init; the viewModels delegate reads it only when viewModel is
     * first used.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Rebuilt in every onViewCreated, so a recreated view gets a fresh adapter; it also supplies
     * the empty-state stream that toggles the list and empty view.
     */
    private lateinit var notificationsAdapter: NotificationListAdapter
    /**
     * Kept as a field so the dismiss-stream subscriber can start a smooth scroll on the list's
     * layout manager.
     */
    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Scoped to this fragment and created lazily, which is after init has injected
     * viewModelFactory.
     */
    private val viewModel: NotificationsViewModel by viewModels { viewModelFactory }

    private var _binding: NotificationsBinding? = null
    /**
     * Throws IllegalArgumentException if read before onCreateView assigns the binding or after onDestroyView
     * clears it.
     */
    private val binding get() = requireNotNull(_binding)

    /**
     * This cast fails when the fragment is detached or the host activity does not implement MenuHost.
     */
    private val menuHost: MenuHost
        get() = (activity) as MenuHost

    /**
     * Injecting at construction makes the factory ready before any lifecycle callback can touch
     * viewModel.
     */
    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    companion object {

        fun newInstance(): NotificationsFragment {
            return NotificationsFragment()
        }
    }

    /**
     * Both start hidden, so neither shows before the first empty-state emission picks one of them.
     */
    private fun hideViews() {
        binding.emptyView.isVisible = false
        binding.recyclerView.isVisible = false
    }

    /**
     * Using the child fragment manager ties the sheet to this fragment; the tag identifies it
     * within that manager.
     */
    private fun showNotificationsMenu() {
        val fragment = NotificationsMenuFragment.newInstance()
        fragment.show(childFragmentManager, "NotificationsMenuFragment")
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        // Inflated without attaching to group, because the fragment framework adds the returned
        // root itself.
        _binding = NotificationsBinding.inflate(inflater, group, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference after super.onDestroyView() makes any later binding read throw instead of
        // touching a stale view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        hideViews()
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitleResource(R.string.notification_title, true)

        // Passing viewLifecycleOwner and RESUMED shows the items only while the view is resumed
        // and removes the provider when the view is destroyed, so recreating the view does not
        // stack duplicate menus.
        menuHost.addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)

        notificationsAdapter = NotificationListAdapter(
            NotificationListAdapter.ShownListener {
                // Nothing to do when a notification is shown
            },
            AdapterDelegatesManager<List<com.oblezo.domain.entity.Notification>>().addDelegate(
                NotificationDelegate(NotificationDelegate.ItemClickListener {
                    // A tap on a row passes that notification to the view model for dismissal.
                    viewModel.dismissNotification(it)
                })
            )
        )
        linearLayoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.apply {
            adapter = notificationsAdapter
            layoutManager = linearLayoutManager
            addItemDecoration(DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL))
        }

        // Both events are logged on every view creation, so returning to this screen from the back
        // stack logs them again.
        viewModel.trackAnalyticsEvent("Loaded Screen", Pair.create("Loaded Screen - Title", "Notifications"))
        viewModel.trackAnalyticsEvent("Open Section Screen", Pair.create("Open Section Screen - Name", "Notifications"))

        // The listener only requests a sync; the spinner itself is driven by the loading stream
        // below.
        binding.refreshLayout.setOnRefreshListener {
            viewModel.syncNotifications()
        }

        // The loading flag turns the spinner both on and off, so a sync not started by a pull also
        // shows it.
        addDisposable(viewModel.getPageStates().loading.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
            binding.refreshLayout.setRefreshing(it)
        })

        // Each content exception maps to an alert on the host activity, and activity?.let skips it
        // when the fragment is detached; a not-found exception reuses the unpublished alert with
        // its own type, and other events are ignored.
        addDisposable(viewModel.getEventStream().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
            when (event) {
                is ContentUnavailableException -> activity?.let { it.showDeeplinkLockedAlert() }
                is ContentUnpublishedException -> activity?.let { it.showUnpublishedAlert(event.type) }
                is ContentNotFoundException -> {
                    activity?.let { it.showUnpublishedAlert(event.type) }
                }
            }
        })

        // An emission of true shows the empty view and hides the list; false does the reverse.
        addDisposable(notificationsAdapter.emptyStateObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
            binding.emptyView.run { if (it) visibility = View.VISIBLE else visibility = View.GONE }
            // The list, hidden with it at the start, shows once there is something to list.
            binding.recyclerView.isVisible = !it
        })

        addDisposable(viewModel.getNotifications().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // Each emitted list replaces the adapter's contents.
            notificationsAdapter.submitList(it)
        })

        addDisposable(viewModel.getErrorState().error.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // Only NotFoundError raises an alert; every other error is dropped here, and
            // requireActivity throws if the fragment is detached.
            when (it) {
                is NotFoundError -> requireActivity().showDuelUnpublishedAlert()
                else -> {}
            }
        })

        // Each dismiss event starts a smooth scroll on the list's layout manager.
        addDisposable(viewModel.getDismissStream().subscribeOn(AndroidSchedulers.mainThread()).subscribe {
            linearLayoutManager.startSmoothScroll(SnapLayoutManager(requireContext(), RecyclerView.HORIZONTAL))
        })
    }

    /**
     * Created once per fragment instance and registered again each time the view is created.
     */
    private val menuProvider: MenuProvider =
        object : MenuProvider {
            override fun onMenuClosed(menu: Menu) {}

            override fun onPrepareMenu(menu: Menu) {}

            // Returning true marks the item as handled; false leaves it to other providers or the
            // activity.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.show_notifications_menu -> {
                        showNotificationsMenu()
                        true
                    }
                    android.R.id.home -> {
                        // Hand Up navigation to the activity's back handling
                        activity?.onBackPressedDispatcher?.onBackPressed()
                        true
                    }
                    else -> false
                }
            }

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.notifications_menu, menu)
            }
        }
}
