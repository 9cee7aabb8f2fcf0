/*
 * Shows the trainings of one category as a paged vertical list, with a shimmer placeholder, a
 * share menu and a toolbar carrying the category label. The category and a bottom-inset flag
 * arrive in the arguments built by newInstance. onViewCreated hands the category to
 * TrainingViewModel and routes item callbacks from the list delegate back to the view model. It
 * also subscribes to the view model's streams on the io scheduler and delivers their results on
 * the main thread. A paged list replaces the shimmer, and hide-category events can bring the
 * shimmer back only until the first page arrives. When the host is LandingActivity, onStart and
 * onStop swap that activity's action bar for this fragment's toolbar and back again.
 */
package com.oblezo.delivery.screens.training.category

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.EmptyTrainingEventListener
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.screens.deeplink.DeepLinkResolverActivity
import com.oblezo.delivery.screens.landing.LandingActivity
import com.oblezo.domain.entity.basic.IFavoritable
import com.oblezo.domain.entity.basic.IShareable
import com.oblezo.domain.entity.training.TrainingCategory
import com.oblezo.domain.entity.training.TrainingItem
import app.content.error.ContentErrorCode
import javax.inject.Inject
import html.text.NotificationType
import ru.oblezo.skillcup.R
import app.training.shortcategories.ShortCategoriesFragment
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import app.training.TrainingItemDelegate
import app.training.TrainingItemsAdapter
import app.training.TrainingViewModel
import app.util2.SelectionTracker
import app.util2.applyPaddingListener
import app.ui.binding.TrainingCategoryBinding

class TrainingCategoryFragment : BaseFragment() {

    private var _binding: TrainingCategoryBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window it throws
     * IllegalArgumentException.
     */
    private val binding: TrainingCategoryBinding
        get() = requireNotNull(_binding)

    /**
     * Lazy, so the arguments are read once per fragment instance. Throws if the arguments or the
     * category are missing.
     */
    private val category: TrainingCategory by lazy {
        requireNotNull(
            BundleCompat.getSerializable(requireArguments(), KEY_CATEGORY_ITEM, TrainingCategory::class.java)
        )
    }

    /**
     * Falls back to true both when there are no arguments and when the key is absent.
     */
    private val handleBottomInset: Boolean by lazy {
        arguments?.getBoolean(KET_HANDLE_BOTTOM_INSET, true) ?: true
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to this fragment rather than the activity, so each fragment instance gets its own
     * view model from the injected factory.
     */
    private val viewModel: TrainingViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = { viewModelFactory }
    )

    /**
     * Assigned in onPrepareMenu. setShareItemVisible force-unwraps it, so calling that method
     * before the menu is prepared throws NullPointerException.
     */
    private var shareItem: MenuItem? = null
    /**
     * The same instance goes to TrainingItemDelegate and is toggled by the onClose callback, so
     * both read and write one selection state.
     */
    private val selectionTracker = SelectionTracker()

    init {
        SkillcupApp.getAppInjector()
            .inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TrainingCategoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onPause() {
        // Nothing restarts the shimmer on resume; only handleLoadingState starts it again.
        binding.shimmerFrameLayout.stopShimmer()
        super.onPause()
    }

    override fun onResume() {
        // Runs on every resume, so the toolbar is installed again as the support action bar each
        // time the fragment returns to the foreground.
        setupToolbar()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupInsets()
        super.onViewCreated(view, savedInstanceState)

        requireNotNull(category)

        // Called on every view creation, including when the fragment comes back from the back
        // stack with a new view.
        viewModel.loadCategory(category)
        // Observes the fragment's own lifecycle, not the view lifecycle.
        lifecycle.addObserver(viewModel)

        // Bound to viewLifecycleOwner, so the share and categories entries are removed when the
        // view is destroyed.
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner)

        val adapter = TrainingItemsAdapter(
            AdapterDelegatesManager<List<TrainingItem>>().also {
                it.addDelegate(
                    TrainingItemDelegate(
                        object : EmptyTrainingEventListener() {
                            override fun onPlay(type: NotificationType?, id: String?) {
                                viewModel.trackEvent(id)
                            }

                            override fun onShare(
                                id: String,
                                type: IShareable.Type?,
                                name: String
                            ) {
                                // Throws NullPointerException if the delegate reports a null share
                                // type.
                                viewModel.share(id, type!!, name)
                            }

                            override fun onTrainingSelected(category: String?, item: TrainingItem?) {
                                viewModel.navigateToTraining(item)
                            }

                            override fun onClose(elementId: String) {
                                // Toggles the selection: an element that is already selected is
                                // deselected, and any other element is selected.
                                if (selectionTracker.isSelected(elementId)) {
                                    selectionTracker.deselect(elementId)
                                } else {
                                    selectionTracker.select(elementId)
                                }
                            }

                            override fun onSelect(deeplink: String?) {
                                // A null deeplink is ignored, so tapping such an item does
                                // nothing.
                                if (deeplink != null) {
                                    DeepLinkResolverActivity.start(
                                        requireContext(),
                                        deeplink, null)
                                }
                            }

                            override fun onFavorite(favoritable: IFavoritable) {
                                viewModel.toggleFavorite(favoritable)
                            }
                        },
                        selectionTracker,
                    )
                )
            }
        )

        with(binding.trainingsList) {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            this.adapter = adapter
        }

        // Every emission goes through showPagedList, which also hides the shimmer and shows the
        // list.
        addDisposable(
            viewModel.categoryList
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { pagedList ->
                    showPagedList(adapter, pagedList)
                }
        )

        // Pull-to-refresh is switched off, so swipe gestures on the list do nothing.
        binding.swipeRefresh.isEnabled = false

        addDisposable(
            viewModel.getHideCategoryEvents()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The Boolean from each event decides in handleLoadingState whether the
                    // shimmer returns.
                    handleLoadingState(it)
                }
        )

        addDisposable(viewModel.shareLinks()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { text ->
                showText(text)
            }
        )

        addDisposable(viewModel.getShareStatus()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { deepLinkError ->
                showDeepLinkError(deepLinkError)
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private fun setShareItemVisible(shareable: Boolean?) {
        // Only true shows the item; both false and null hide it.
        shareItem!!.isVisible = shareable == true
    }

    override fun showErrorCode(deepLinkError: ContentErrorCode) {
        super.showErrorCode(deepLinkError)

        // After an error, sharing is hidden even if the category is shareable.
        setShareItemVisible(false)
    }

    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.menu_share, menu)
        }

        override fun onPrepareMenu(menu: Menu) {
            shareItem = menu.findItem(R.id.share_menu_item)
            val categoriesItem = menu.findItem(R.id.categories_item)

            // Inside TrainingCategoryActivity the categories entry is hidden; in any other host it
            // keeps the visibility the menu resource gives it.
            if ((activity is TrainingCategoryActivity)) {
                categoriesItem.isVisible = false
            }

            setShareItemVisible(category.isShereable)
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            return when (menuItem.itemId) {
                R.id.share_menu_item -> {
                    // Shares the category itself, using its id and label with the
                    // TRAINING_CATEGORY type.
                    viewModel.share(category.id, IShareable.Type.TRAINING_CATEGORY, category.label)
                    true
                }

                R.id.categories_item -> {
                    showCategoriesFragment()
                    true
                }

                else -> {
                    false
                }
            }
        }
    }

    private fun setupToolbar() {
        // A null activity yields null and skips the setup. A host that is not an AppCompatActivity
        // makes the cast throw ClassCastException.
        val supportActivity: AppCompatActivity? = activity as AppCompatActivity?
        supportActivity?.let { ac ->
            binding.toolbar.title = ""
            // The toolbar's own title has just been blanked; the label appears through
            // toolbarTitle and toolbarDetails instead.
            ac.setSupportActionBar(binding.toolbar)
            ac.supportActionBar?.run {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
                setDisplayShowTitleEnabled(true)

            }

            binding.toolbarDetails.text = category.label
            binding.toolbarTitle.text = category.label
        }
    }

    override fun onStart() {
        super.onStart()
        // Only a LandingActivity host gets the toolbar swap; other hosts keep their own setup.
        activity?.let { act ->
            if ((act is LandingActivity)) {
                act.setupToolbar()
                // Landing's own toolbar gives way to the category's while it is shown.
                hideActionBar()
            }
        }
    }

    override fun onStop() {
        // Landing's toolbar comes back for the screen that follows.
        (activity as? LandingActivity)?.let { act ->
            act.setupToolbar()
            showActionBar()
        }
        super.onStop()
    }

    private fun showCategoriesFragment() {
        val shortCategoriesFragment = ShortCategoriesFragment.newInstance(true)
        val fm = parentFragmentManager

        // popBackStackImmediate with the tag and flag 0 pops back to the entry with that tag and
        // keeps that entry. It returns true if the entry was found. On the first tap no such entry
        // exists, so the transaction runs and records one under the tag. On a later tap with that
        // entry still on the stack, the pop returns true and no new transaction is made.
        if (!fm.popBackStackImmediate(TRAINING_CATEGORY_FRAGMENT_TAG, 0)) {
            fm.beginTransaction()
                .remove(this@TrainingCategoryFragment)
                .replace(R.id.fragment_container, shortCategoriesFragment)
                .addToBackStack(TRAINING_CATEGORY_FRAGMENT_TAG)
                .commit()
        }
    }

    /**
     * Never reset once set, even when the view is recreated, so after the first page the shimmer
     * cannot come back for this fragment instance.
     */
    private var hasPagedData = false
    private fun showPagedList(adapter: TrainingItemsAdapter, list: PagedList<TrainingItem>) {
        hasPagedData = true
        binding.shimmerFrameLayout.visibility = View.GONE
        binding.shimmerFrameLayout.stopShimmer()
        binding.trainingsList.visibility = View.VISIBLE
        adapter.submitList(list)
    }

    private fun handleLoadingState(hasData: Boolean) {
        // A false event does nothing, and so does a true event that arrives after the first page.
        if (hasData && !hasPagedData) {
            binding.trainingsList.visibility = View.GONE
            binding.shimmerFrameLayout.visibility = View.VISIBLE
            binding.shimmerFrameLayout.startShimmer()
        }
    }

    private fun showText(text: String) {
        showMessage(text)
    }

    private fun showDeepLinkError(deeplinkError: ContentErrorCode) {
        showErrorCode(deeplinkError)
    }

    private fun setupInsets() {
        // The app bar adds the left, top and right insets to its original padding and keeps its
        // current bottom padding. For example, a top padding of 8 with a 24 status-bar inset
        // becomes 32.
        binding.appbarLayout.applyPaddingListener { view, insets, initial ->
            val bottomInset =
                insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
            view.setPadding(
                initial.left + bottomInset.left,
                initial.top + bottomInset.top,
                initial.right + bottomInset.right,
                view.paddingBottom
            )
            WindowInsetsCompat.CONSUMED
        }

        binding.trainingsList.applyPaddingListener { view, insets, initial ->
            val bottomInset =
                insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
            // With an initial bottom padding of 16 and a bottom inset of 48, the padding is 64
            // when handleBottomInset is true and 16 otherwise. Because the inset includes the IME,
            // an open keyboard adds its height too.
            val bottom = if (handleBottomInset) {
                initial.bottom + bottomInset.bottom
            } else {
                initial.bottom
            }

            view.setPadding(
                initial.left + bottomInset.left,
                view.paddingTop,
                initial.right + bottomInset.right,
                bottom
            )
            WindowInsetsCompat.CONSUMED
        }
    }

    companion object {
        private const val KEY_CATEGORY_ITEM = "com.oblezo.key_category_item"
        private const val KET_HANDLE_BOTTOM_INSET = "com.oblezo.ket_handle_bottom_inset"
        private const val TRAINING_CATEGORY_FRAGMENT_TAG = "TrainingCategoryFragment"

        /**
         * handleBottomInset defaults to true. The category goes into the bundle as a Serializable,
         * matching how the category property reads it back.
         */
        fun newInstance(
            categoryItem: TrainingCategory,
            handleBottomInset: Boolean = true
        ): TrainingCategoryFragment {
            return TrainingCategoryFragment().also {
                it.arguments = bundleOf(
                    KEY_CATEGORY_ITEM to categoryItem,
                    KET_HANDLE_BOTTOM_INSET to handleBottomInset
                )
            }
        }
    }
}
