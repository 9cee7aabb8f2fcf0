/*
 * Hosts the app's main shell: one fragment container, a bottom navigation bar and a toolbar, with
 * every screen swap driven by navigation events from dataProvider. Taps on the bottom bar only ask
 * dataProvider to open a tab, and the fragment is swapped later, when that event comes back
 * through the subscription made in each onResume. A back stack listener re-checks the matching bar
 * item after pops, so the highlight follows whatever fragment the container holds. On a fresh
 * start the activity adds the feed fragment and handles a push notification passed as an extra.
 * Every start, fresh or restored, then handles a deep link and the push permission check.
 * Connectivity streams drive two toasts and a no-internet banner, and view-model streams drive the
 * profile and trajectories badges.
 */
package com.oblezo.delivery.screens.landing

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.IntentCompat
import androidx.core.view.MenuProvider
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.training.shortcategories.ShortCategoriesFragment
import certificates.CertificateFragment
import certificates.CertificatesFragment
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.delivery.common.android.showDeeplinkLockedAlert
import com.oblezo.delivery.common.android.showDuelUnpublishedAlert
import com.oblezo.delivery.common.android.showUnpublishedAlert
import com.oblezo.delivery.screens.disk.DiskFragment2
import com.oblezo.delivery.screens.training.ValviNixFragment
import com.oblezo.delivery.screens.training.category.TrainingCategoryFragment
import com.oblezo.domain.entity.Notification
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import app.content.AnalyticsTracker
import app.content.NotificationHandler
import app.ui.binding.FeedSendCommentSuccessItemBinding
import app.ui.binding.FeedSendRatingBinding
import app.ui.binding.LandingActivityBinding
import app.duels2.DuelStatsFragment
import app.duels2.DuelsActiveFragment
import app.duels2.DuelsFragment
import app.delivery.events.NavigateToCertificatePreviewEvent
import app.delivery.events.DetailsEvent
import app.delivery.events.NavigateToDiskEvent
import app.delivery.events.NotificationsEvent
import app.delivery.events.ShortCategoriesEvent
import app.delivery.events.TrajectoriesTabEvent
import app.delivery.events.TrainingTabEvent
import app.delivery.events.ProfileTabEvent
import app.delivery.events.DuelListEvent
import app.delivery.events.FeedTabEvent
import app.delivery.events.ActiveDuelsEvent
import app.delivery.events.FavoritesEvent
import app.delivery.events.CertificatesEvent
import app.delivery.events.SelectCategoryEvent
import app.delivery.events.DuelStatsEvent
import error2.ContentUnavailableException
import error2.NotFoundError
import error2.ContentUnpublishedException
import error2.ContentNotFoundException
import app.favorites.FavoritesFragment
import app.feed3.FeedFragment
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.navigation.Navigation
import app.notifications.NotificationSource
import app.notifications.NotificationsFragment
import app.certificates.ProfileFragment
import app.push.PushInteractor
import ru.oblezo.skillcup.R
import app.tasks.TasksFragment
import training.TrainingFragment
import app.injectors.TrajectoriesFragment
import app.util2.applyPaddingListener
import app.util2.dpToPx
import androidx.core.view.ViewCompat
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import app.util.ValueMatcher

class LandingActivity : BaseActivity() {

	/**
	 * Runs in the constructor, so viewModelFactory is set before the lazy viewModel delegate below
	 * is first read.
	 */
	init {
		SkillcupApp.getAppInjector().inject(this)
	}

	@Inject lateinit var notificationsInteractor: NotificationHandler
	@Inject lateinit var analyticsTracker: AnalyticsTracker
	@Inject lateinit var navigator: Navigation
	@Inject lateinit var pushInteractor: PushInteractor
	@Inject lateinit var viewModelFactory: ViewModelProvider.Factory

	/**
	 * Training, feed and trajectories fragments are created once per activity instance and reused
	 * on every matching tab event, while disk and profile get a new instance per event.
	 */
	private val trainingFragment = TrainingFragment.newInstance()
	private val feedFragment = FeedFragment.newInstance()
	private val trajectoriesFragment = TrajectoriesFragment.newInstance()
	private val viewModel: LandingViewModel by viewModels { viewModelFactory }
	private lateinit var binding: LandingActivityBinding
	private var connectedToast: Toast? = null
	private var disconnectedToast: Toast? = null
	/**
	 * Time of the last accepted bottom-bar tap. Select and reselect share it, so a tap of either
	 * kind within one second of the last accepted one is ignored.
	 */
	private var lastNavigationTime = 0L

	private fun getCurrentFragment() = supportFragmentManager.findFragmentById(R.id.fragment_container)

	/**
	 * The permission result is not used; the callback is empty.
	 */
	private val permissionLauncher =
		registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

	/**
	 * Handles only the home/up item, sending it to the back dispatcher so toolbar Up acts like
	 * Back. Returning false for other items leaves them to other menu handlers.
	 */
	private val menuProvider = object : MenuProvider {

		override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
			when (menuItem.itemId) {
				android.R.id.home -> {
					onBackPressedDispatcher.onBackPressed()
					true
				}
				else -> false
			}

		override fun onPrepareMenu(menu: Menu) {}

		override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {}

		override fun onMenuClosed(menu: Menu) {}
	}

	/**
	 * A new subscription is registered through addPauseDisposable on every onResume. Each event
	 * first saves the state of the fragment now in the container, then picks a branch by event
	 * class.
	 */
	private fun observeNavigationEvents() {
		addPauseDisposable(dataProvider.observeEvents()
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe { navigationEvent ->
				Timber.d("navigationEvents: %s", navigationEvent)
				val fragment = getCurrentFragment()
				// Needs a fragment in the container when any event arrives; on a fresh start
				// initViews adds the feed fragment before this subscription is made.
				addSavedFragmentState(fragment, supportFragmentManager.saveFragmentInstanceState(getCurrentFragment()!!))

				// Tab events (training, disk, feed, trajectories, profile) call popBackStackFully
				// first and pass false to addPendingFragment. The detail events below keep the
				// back stack and pass true.
				ValueMatcher(navigationEvent)
					.ifInstanceOf(TrainingTabEvent::class.java) {
						popBackStackFully()
						addPendingFragment(R.id.fragment_container, trainingFragment, false)
						selectNavItem(R.id.select_train)
					}
					.ifInstanceOf(NavigateToDiskEvent::class.java) {
						popBackStackFully()
						addPendingFragment(R.id.fragment_container,
							DiskFragment2.newInstance(it.folderId, it.folderParentId, it.folderName, false, false),
							false)
						selectNavItem(R.id.select_disk)
					}
					.ifInstanceOf(FeedTabEvent::class.java) {
						popBackStackFully()
						addPendingFragment(R.id.fragment_container, feedFragment, false)
						selectNavItem(R.id.select_feed)
					}
					.ifInstanceOf(TrajectoriesTabEvent::class.java) {
						popBackStackFully()
						addPendingFragment(R.id.fragment_container, trajectoriesFragment, false)
						selectNavItem(R.id.select_trajectory)
					}
					.ifInstanceOf(ProfileTabEvent::class.java) {
						popBackStackFully()
						addPendingFragment(R.id.fragment_container, ProfileFragment.newInstance(), false)
						selectNavItem(R.id.select_profile)
					}
					.ifInstanceOf(CertificatesEvent::class.java) {
						// Profile sub-screens stack on top of the current content and keep the
						// profile item checked.
						addPendingFragment(R.id.fragment_container, CertificatesFragment.create(), true)
						selectNavItem(R.id.select_profile)
					}
					.ifInstanceOf(NavigateToCertificatePreviewEvent::class.java) {
						addPendingFragment(R.id.fragment_container,
							CertificateFragment.newInstance(it.imageUrl, it.trajectoryName, it.stageName),
							true)
					}
					.ifInstanceOf(DuelStatsEvent::class.java) {
						addPendingFragment(R.id.fragment_container, DuelStatsFragment.newInstance(), true)
						selectNavItem(R.id.select_profile)
					}
					.ifInstanceOf(ActiveDuelsEvent::class.java) {
						addPendingFragment(R.id.fragment_container, DuelsActiveFragment.newInstance(), true)
						selectNavItem(R.id.select_profile)
					}
					.ifInstanceOf(FavoritesEvent::class.java) {
						addPendingFragment(R.id.fragment_container, FavoritesFragment.create(), true)
						selectNavItem(R.id.select_profile)
					}
					.ifInstanceOf(DuelListEvent::class.java) {
						addPendingFragment(R.id.fragment_container, DuelsFragment.newInstance(), true)
						selectNavItem(R.id.select_profile)
					}
					.ifInstanceOf(NotificationsEvent::class.java) {
						addPendingFragment(R.id.fragment_container, NotificationsFragment.newInstance(), true)
						selectNavItem(R.id.select_profile)
					}
					.ifInstanceOf(DetailsEvent::class.java) {
						addPendingFragment(R.id.fragment_container, TasksFragment.newInstance(it.details),
							true)
						selectNavItem(R.id.select_profile)
					}
					.ifInstanceOf(SelectCategoryEvent::class.java) {
						addPendingFragment(R.id.fragment_container, TrainingCategoryFragment
							.newInstance(it.categoryItem, false),
							true)
						selectNavItem(R.id.select_train)
					}
					.ifInstanceOf(ShortCategoriesEvent::class.java) {
						// Unlike the other branches, this one goes through showTrainingCategory's
						// own transaction rather than addPendingFragment.
						showTrainingCategory()
					}
			}
		)
	}

	/**
	 * Only changes which item is checked. It is shared by the event handler and the back stack
	 * observer so the highlight matches the container.
	 */
	private fun selectNavItem(navItemId: Int) =
		with(binding.navBottom) { menu.findItem(navItemId).isChecked = true }

	/**
	 * Replaces the trajectories item's text label with a "new" image. The label group is made
	 * INVISIBLE, which keeps its space. The image is added to the icon container with a -18dp
	 * bottom margin so it sits below the icon, and that item's material badge is hidden. The image
	 * is added only when both the label group and the icon container are found.
	 */
	@SuppressLint("RestrictedApi")
	private fun showNewBadge() {
		val navigationMenuView = binding.navBottom.findViewById<View>(R.id.select_trajectory)
			as? BottomNavigationItemView
		val navigationMenuIcon = navigationMenuView
			?.findViewById<FrameLayout>(R.id.navigation_bar_item_icon_container)
		navigationMenuView
			?.findViewById<View>(R.id.navigation_bar_item_labels_group)
			?.apply {
				visibility = View.INVISIBLE
				navigationMenuIcon?.let {
					AppCompatImageView(this@LandingActivity).apply {
						setImageResource(R.drawable.ic_badge_new)
						layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
							gravity = Gravity.BOTTOM
							bottomMargin = dpToPx(-18, this@LandingActivity)
						}
					}.also { badgeView ->
						navigationMenuIcon.addView(badgeView)
					}
					binding.navBottom.getOrCreateBadge(R.id.select_trajectory).isVisible = false
				}
			}
	}

	/**
	 * The back stack entry name is used only as a lookup key. popBackStackImmediate(name, 0) pops
	 * down to an existing entry with that name, leaving it on top, and returns true. In that case
	 * nothing new is added. So a second ShortCategoriesEvent returns to the first
	 * ShortCategoriesFragment instead of stacking another one.
	 */
	private fun showTrainingCategory() {
		supportFragmentManager.run {
			val category = "TrainingCategoryFragment"
			if (!popBackStackImmediate(category, 0)) {
				beginTransaction().run {
					replace(R.id.fragment_container, ShortCategoriesFragment.newInstance(true))
					addToBackStack(category)
					commit()
				}
			}
		}
	}

	private fun handleDeepLink() {
		intent.data?.takeIf { it.isHierarchical }?.let { uri ->
			addDestroyDisposable(viewModel.states
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe { error -> showErrorCode(error) })
			viewModel.handleDeepLink(uri.toString())
			intent.data = null
		}
	}

	private fun setupNavigation() {
		binding.navBottom.setOnItemSelectedListener(::onNavItemSelected)
		binding.navBottom.setOnItemReselectedListener(::onNavItemReselected)
	}

	/**
	 * Returning false rejects the tap, so the bar keeps its previous item. Example: a tap at 0 ms
	 * is accepted, a tap at 700 ms is rejected and a tap at 1200 ms is accepted. An accepted tap
	 * only calls dataProvider, and the screen changes when the resulting event reaches
	 * observeNavigationEvents. An id that is not in the bar throws.
	 */
	private fun onNavItemSelected(navItem: MenuItem): Boolean {
		if (System.currentTimeMillis() - lastNavigationTime < 1_000) return false
		lastNavigationTime = System.currentTimeMillis()
		when (navItem.itemId) {
			R.id.select_train -> dataProvider.openTrainingTab()
			R.id.select_trajectory -> dataProvider.openTrajectoriesTab()
			R.id.select_feed -> dataProvider.openFeedTab()
			R.id.select_disk -> dataProvider.openDisk(null, null, null)
			R.id.select_profile -> dataProvider.openProfileTab()
			else -> throw IllegalArgumentException("No such item!")
		}
		return true
	}

	/**
	 * Only a feed reselect has an action, but any reselect past the throttle still moves the
	 * shared timestamp.
	 */
	private fun onNavItemReselected(navItem: MenuItem) {
		if (System.currentTimeMillis() - lastNavigationTime < 1_000) return
		lastNavigationTime = System.currentTimeMillis()
		when (navItem.itemId) {
			R.id.select_feed -> dataProvider.feedReselected()
		}
	}

	/**
	 * When onboarding is done, this shows the disable_push dialog and clears the first-run flag,
	 * and it requests no permission on that pass. Otherwise it goes straight to the permission
	 * request.
	 */
	private fun checkPushPermission() {
		if (viewModel.isOnboardingDone()) {
			showResourceDialog(R.string.disable_push_message, R.string.disable_push_ok_button, null)
			viewModel.clearFirstRunFlag()
		} else {
			requestNotificationPermission()
		}
	}

	// Emits the fragment in the container after every back stack change
	private fun fragmentsObservable(): Observable<Fragment> {
		val fragmentManager = supportFragmentManager
		// The listener is added on subscription and emits only on back stack changes. There is no
		// initial emission, and nothing is emitted while the container is empty.
		return Observable.create<Fragment> { emitter ->
			fragmentManager.addOnBackStackChangedListener {
				supportFragmentManager.findFragmentById(R.id.fragment_container)
					?.let { fragment -> emitter.onNext(fragment) }
			}
		}
	}

	/**
	 * Maps each fragment class to its bar item after a back stack change, so Back restores the
	 * right highlight. Fragments of classes not listed here, such as CertificateFragment or
	 * ShortCategoriesFragment, leave the selection unchanged.
	 */
	private fun observeTopFragment() = addDestroyDisposable(fragmentsObservable()
		.subscribe { fragment ->
			ValueMatcher(fragment)
				.ifInstanceOf(TrainingFragment::class.java) {
					selectNavItem(R.id.select_train)
				}
				.ifInstanceOf(TrajectoriesFragment::class.java) {
					selectNavItem(R.id.select_trajectory)
				}
				.ifInstanceOf(DiskFragment2::class.java) {
					selectNavItem(R.id.select_disk)
				}
				.ifInstanceOf(FeedFragment::class.java) {
					selectNavItem(R.id.select_feed)
				}
				.ifInstanceOf(ProfileFragment::class.java) {
					selectNavItem(R.id.select_profile)
				}
				.ifInstanceOf(NotificationsFragment::class.java) {
					selectNavItem(R.id.select_profile)
				}
				.ifInstanceOf(DuelStatsFragment::class.java) {
					selectNavItem(R.id.select_profile)
				}
				.ifInstanceOf(DuelsActiveFragment::class.java) {
					selectNavItem(R.id.select_profile)
				}
				.ifInstanceOf(FavoritesFragment::class.java) {
					selectNavItem(R.id.select_profile)
				}
				.ifInstanceOf(TasksFragment::class.java) {
					selectNavItem(R.id.select_profile)
				}
				.ifInstanceOf(TrainingCategoryFragment::class.java) {
					selectNavItem(R.id.select_train)
				}
				.ifInstanceOf(ValviNixFragment::class.java) {
					selectNavItem(R.id.select_train)
				}
				.ifInstanceOf(CertificatesFragment::class.java) {
					selectNavItem(R.id.select_profile)
				}
		}
	)

	/**
	 * While the toolbar is visible, its left, top and right padding become the padding value
	 * passed in plus the status and navigation bar insets. Example: top 8 with a 24 status bar
	 * gives 32. When the toolbar is hidden, the padding goes back to that value with no inset
	 * added. The bottom padding is kept in both cases, and the insets pass on unchanged.
	 */
	private fun setupInsets() {
		binding.toolbarLayout.root.applyPaddingListener { v, insets, padding ->
			if (binding.toolbarLayout.toolbar.visibility == View.VISIBLE) {
				val typesMask = WindowInsetsCompat.Type.statusBars() or
						WindowInsetsCompat.Type.navigationBars()
				val systemBarsInsets = insets.getInsets(typesMask)
				v.setPadding(
					padding.left + systemBarsInsets.left,
					padding.top + systemBarsInsets.top,
					padding.right + systemBarsInsets.right,
					v.paddingBottom
				)
				insets
			} else {
				v.setPadding(padding.left, padding.top, padding.right, v.paddingBottom)
				insets
			}
		}

		// The bar takes the left, right and bottom system insets and keeps its own top padding.
		// Returning CONSUMED stops the insets from passing further down from the bar.
		binding.navBottom.applyPaddingListener { v, insets, padding ->
			val typesMask = WindowInsetsCompat.Type.statusBars() or
					WindowInsetsCompat.Type.navigationBars()
			val systemBarsInsets = insets.getInsets(typesMask)

			v.setPadding(
				padding.left + systemBarsInsets.left,
				v.paddingTop,
				padding.right + systemBarsInsets.right,
				padding.bottom + systemBarsInsets.bottom
			)
			WindowInsetsCompat.CONSUMED
		}
	}

	/**
	 * The runtime permission exists only from API 33. Below that nothing is requested. The launch
	 * happens only when the permission is not granted and no rationale is due.
	 */
	private fun requestNotificationPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			val isDenied = checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
			val shouldShowRationale = shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
			if (isDenied && !shouldShowRationale) {
				permissionLauncher.launch(
					Manifest.permission.POST_NOTIFICATIONS
				)
			}
		}
	}

	/**
	 * Both toasts are centered and short. Each gets an inflated layout only when the Toast has no
	 * view yet. The connected toast uses FeedSendCommentSuccessItemBinding and the disconnected
	 * one uses FeedSendRatingBinding.
	 */
	private fun createToasts() {
		connectedToast = Toast(this).apply {
			setGravity(Gravity.CENTER, 0, 0)
			duration = Toast.LENGTH_SHORT
			if (view == null) {
				view = FeedSendCommentSuccessItemBinding.inflate(layoutInflater).root
			}
		}
		disconnectedToast = Toast(this).apply {
			setGravity(Gravity.CENTER, 0, 0)
			duration = Toast.LENGTH_SHORT
			if (view == null) {
				view = FeedSendRatingBinding.inflate(layoutInflater).root
			}
		}
	}

	/**
	 * The inset listeners are installed before setContentView attaches the root, so the first
	 * inset pass requested here reaches them.
	 */
	override fun initViews(savedInstanceState: Bundle?) {
		binding = LandingActivityBinding.inflate(layoutInflater)
		ViewCompat.requestApplyInsets(binding.root)
		setupInsets()
		setContentView(binding.root)
		addMenuProvider(menuProvider, this)

		// Reading the lateinit field throws if injection left it unset, so that failure shows at
		// startup.
		com.google.common.base.Preconditions.checkNotNull(notificationsInteractor)

		setupNavigation()
		setupToolbar()
		observeTopFragment()

		// Runs only on a fresh start. On recreation the fragment manager restores the container,
		// so adding the feed again would duplicate it.
		if (savedInstanceState == null) {
			viewModel.goToMainScreen()

			supportFragmentManager.beginTransaction().run {
				add(R.id.fragment_container, feedFragment)
				commit()
			}
			binding.navBottom.selectedItemId = R.id.select_feed
			if (intent.hasExtra(NOTIFICATION_EXTRA)) {
				// startWithNotification sets the extra only for a non-null notification, so the
				// value is present whenever hasExtra is true.
				val notification = requireNotNull(
					IntentCompat.getSerializableExtra(intent, NOTIFICATION_EXTRA, Notification::class.java)
				)

				// On success the extra is removed from the intent. Errors of the four listed types
				// show matching alerts, and other errors are dropped silently.
				addDestroyDisposable(notificationsInteractor.handle(notification, NotificationSource.PUSH)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe({
						intent.removeExtra(NOTIFICATION_EXTRA)
					}) { error ->
						when (error) {
							is NotFoundError ->
								this.showDuelUnpublishedAlert()
							is ContentUnpublishedException ->
								this.showUnpublishedAlert(error.type)
							is ContentNotFoundException ->
								this.showUnpublishedAlert(error.type)
							is ContentUnavailableException ->
								this.showDeeplinkLockedAlert()
						}
					})
			}
		}

		// The profile badge is set up on every start: red, offset 2dp, at bottom end. Its
		// visibility then follows observeHasNotifications.
		val profileBadge = binding.navBottom.getOrCreateBadge(R.id.select_profile)
		profileBadge.horizontalOffset = dpToPx(2, this)
		profileBadge.verticalOffset = dpToPx(2, this)
		profileBadge.backgroundColor = Color.RED
		profileBadge.badgeGravity = BadgeDrawable.BOTTOM_END
		addDestroyDisposable(viewModel.observeHasNotifications()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe { has -> profileBadge.isVisible = has })

		// A true value puts the "new" image on the trajectories item; a false value and errors do
		// nothing.
		addDestroyDisposable(viewModel.observeLoading()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ show -> if (show) showNewBadge() }, { }))
		createToasts()

		// Debounce turns a burst into one toast. Example: events at 0, 200 and 400 ms give a
		// single toast at about 900 ms.
		addDestroyDisposable(dataProvider.connectedEvents()
			.debounce(500, TimeUnit.MILLISECONDS)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ connectedToast?.show() }, { e -> e.printStackTrace() }))

		addDestroyDisposable(dataProvider.disconnectedEvents()
			.debounce(500, TimeUnit.MILLISECONDS)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ disconnectedToast?.show() }, { e -> e.printStackTrace() }))

		// The banner changes only after the online state has held for 2 seconds. Example: false
		// then true within one second applies only true.
		addDestroyDisposable(dataProvider.observeOnline()
			.debounce(2, TimeUnit.SECONDS)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ hasInternet ->
				if (!hasInternet) {
					binding.noInternetView.show()
				} else {
					binding.noInternetView.hide()
				}
			}, { error -> error.printStackTrace() })
		)

		// These two run on fresh and restored starts alike, unlike the notification handling
		// above.
		handleDeepLink()
		checkPushPermission()
	}

	fun setupToolbar() {
		setSupportActionBar(binding.toolbarLayout.toolbar)
	}

	/**
	 * Edge-to-edge is enabled before super.onCreate, so the window is set up before anything in
	 * the base class runs.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		enableEdgeToEdge()
		super.onCreate(savedInstanceState)
	}

	override fun onResume() {
		super.onResume()
		// Subscribes again on each resume, so navigation events are handled while the activity is
		// in the foreground.
		observeNavigationEvents()
	}

	override fun onStart() {
		super.onStart()
		// Called on every start, including a return from the background.
		viewModel.navigateBack()
	}

	companion object {

		private const val NOTIFICATION_EXTRA = "ru.oblezo.extra_key_notification"

		@JvmStatic
		fun startWithUri(context: Context, uri: Uri?) {
			with(Intent(context, LandingActivity::class.java)) {
				data = uri
				context.startActivity(this)
			}
		}

		@JvmStatic
		fun startWithNotification(context: Context, notification: Notification?) {
			with(Intent(context, LandingActivity::class.java)) {
				addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
				notification?.let { putExtra(NOTIFICATION_EXTRA, it) }
				context.startActivity(this)
			}
		}
	}
}
