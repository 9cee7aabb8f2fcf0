/*
 * Runs a search screen whose query kind depends on the notification type passed in the launch
 * intent. Typed text is debounced and sent to searchTasksOrTagsReset, which picks one of several
 * SelectionHolder states: empty, plain item search, hashtag suggestions, search by selected
 * hashtags, or the no-connection view. Each search state starts its view-model query in onAttach
 * and subscribes to the result streams. Its onUpdate repeats the query with the current paging
 * counters when "show more" calls notifySelected. Its onDetach disposes those subscriptions and
 * cancels pending work. pageIndex, resultOffset and selectedTags are shared by all states and
 * reset on each new term or on the empty state.
 */
package com.oblezo.delivery.screens.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.KeyEvent
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsCompat.Type.displayCutout
import androidx.core.view.WindowInsetsCompat.Type.ime
import androidx.core.view.WindowInsetsCompat.Type.systemBars
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.content.AnalyticsTracker
import app.search.SearchViewModel
import app.search.TagItem
import app.search.ui.OnDataChangedListener
import app.search.ui.OnItemActionListener
import app.search.ui.SearchResultsAdapter
import app.search.ui.TagAdapter
import content.ContentItem
import app.ui.binding.ActivitySearchBinding
import app.ui.selection.SelectionHolder
import app.util2.applyInitialPadding
import app.util2.applyPaddingExceptBottom
import app.util2.applyPaddingListener
import com.oblezo.data.api.requests.TaskFilter
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.delivery.common.android.KeyboardUtils
import html.text.NotificationType
import androidx.core.view.WindowCompat
import ru.oblezo.skillcup.R
import io.reactivex.Observable
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.schedulers.Schedulers
import com.jakewharton.rxbinding4.widget.textChanges
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import app.search.toV2
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Is the listener for both adapters: onItemAction handles taps in the tag list and onDataChanged
 * opens a chosen search result.
 */
class SearchActivity : BaseActivity(), OnItemActionListener, OnDataChangedListener {

    /**
     * Filled by the injector call in init, so it is ready before the lazy viewModel delegate first
     * reads it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var amplitudeInteractor: AnalyticsTracker

    /**
     * The factory lambda runs on first access only, which happens after init has injected
     * viewModelFactory.
     */
    private val viewModel: SearchViewModel by viewModels { viewModelFactory }

    private lateinit var binding: ActivitySearchBinding

    /**
     * Membership depends on TagItem equality. Incoming tag lists are marked selected against this
     * set, and a list copy of it is passed to the by-hashtag searches.
     */
    private val selectedTags = HashSet<TagItem>()

    /**
     * Read from the intent in initViews. Every search state branches on it, and its onAttach
     * throws for null or any unlisted type.
     */
    private var fragmentType: NotificationType? = null
    /**
     * When non-null, the first non-empty term runs a by-hashtag search for it once, guarded by
     * hashtagSearchStarted.
     */
    private var hashtag: String? = null

    /**
     * Set only by stateSearchingItems.onAttach for the three task types. onUpdate for those types
     * queries only when it has been set.
     */
    private var taskFilter: TaskFilter? = null
    private var hashtagSearchStarted = false

    /**
     * Holds the last user-state flag let through by the throttleFirst subscription in initViews.
     */
    private var loadingVisible = false

    /**
     * Starts empty and is replaced by the debounced text stream in observeSearchInput.
     * stateSearchingHashtags can only be selected from that stream's subscriber, so it always
     * receives the live stream.
     */
    private var searchTerms = Observable.empty<String>()
    /**
     * Holds subscriptions owned by the current state. It is a var because disposeAndRenew swaps in
     * a new composite, since RxJava disposes anything added to an already disposed composite at
     * once.
     */
    private var disposables = CompositeDisposable()

    /**
     * Next page requested by item searches. It is reset to 0 per term and raised by one for each
     * non-empty batch in startObservingTags. For example, after the first batch it is 1, so "show
     * more" asks for page 1.
     */
    private var pageIndex = 0

    /**
     * Paging counter for hashtag suggestions, raised by one per non-empty batch in
     * observeHashtagStream and reset to 0 per term.
     */
    private var resultOffset = 0

    /**
     * Both adapters share one RecyclerView; the active state decides which one is attached.
     */
    private val searchResultsAdapter = SearchResultsAdapter(this)
    private val tagsAdapter = TagAdapter(this)

    private val stateMachine = SelectionHolder()

    /**
     * Shows the empty container and its text together for an empty result, and hides both
     * otherwise.
     */
    private fun setEmptyStateVisible(isEmpty: Boolean) {
        binding.emptySearch.setTextVisible(isEmpty)
        binding.emptySearchContainer.isVisible = isEmpty
    }

    /**
     * Puts the selected-tag count into the button label and shows the button only when at least
     * one tag is selected. For example, two tags give a label built with 2 and a visible button.
     */
    private fun updateSelectedTags(tags: Set<TagItem>) {
        binding.searchTags.text =
            resources.getString(R.string.sc_search_hashtags, tags.size)
        setViewVisibleWithInsets(binding.searchTagsButtonContainer, tags.isNotEmpty())
    }

    /**
     * Full reset: cancels queries, empties both adapters and forgets selected tags. The empty
     * container stays visible but its text is hidden, so a blank field differs from "no results".
     */
    private val stateEmptySearch = object : SelectionHolder.SelectionItem() {
        override fun onAttach(data: Any?) {
            viewModel.cancelPending()
            searchResultsAdapter.setItems(emptyList())
            tagsAdapter.setItems(emptyList())
            selectedTags.clear()
            binding.imageViewClearText.isVisible = false
            setViewVisibleWithInsets(binding.searchTagsButtonContainer, false)
            binding.groupShowMore.isVisible = false
            binding.emptySearch.setTextVisible(false)
            binding.emptySearchContainer.isVisible = true
            binding.noConnection.root.isVisible = false
        }
    }

    /**
     * Entered from observeSearchProgress when the user state turns false. It shows the
     * no-connection view, which onDetach hides again before any other state takes over.
     */
    private val stateLoading = object : SelectionHolder.SelectionItem() {
        override fun onAttach(data: Any?) {
            viewModel.cancelPending()
            binding.recyclerViewSearchResults.isVisible = false
            setViewVisibleWithInsets(binding.searchTagsButtonContainer, false)
            binding.groupShowMore.isVisible = false
            binding.emptySearchContainer.isVisible = false
            binding.noConnection.root.isVisible = true
        }

        override fun onDetach(next: SelectionHolder.SelectionItem) {
            binding.noConnection.root.isVisible = false
            super.onDetach(next)
        }
    }

    /**
     * Plain text search. The term arrives as the data argument of replaceSelection.
     */
    private val stateSearchingItems = object : SelectionHolder.SelectionItem() {

        private var searchTerm: String = ""

        override fun onAttach(data: Any?) {
            super.onAttach(data)
            // A non-String or null argument becomes "", which sends control straight to the empty
            // state.
            searchTerm = data as? String ?: ""
            if (searchTerm.isEmpty()) {
                stateMachine.select(stateEmptySearch)
            } else {
                binding.recyclerViewSearchResults.isVisible = false
                binding.recyclerViewSearchResults.adapter = searchResultsAdapter
                setViewVisibleWithInsets(binding.searchTagsButtonContainer, false)
                binding.emptySearchContainer.isVisible = false
                binding.noConnection.root.isVisible = false
                // The three task types also record their TaskFilter so onUpdate can page through
                // searchWithFilter. Null or unlisted types throw here.
                when (fragmentType) {
                    NotificationType.TRAINING -> viewModel.searchResults(searchTerm, pageIndex)
                    NotificationType.DUEL -> viewModel.searchMatches(searchTerm, pageIndex)
                    NotificationType.FEED -> viewModel.searchHashtagsOnce(searchTerm, pageIndex)
                    NotificationType.TASK_IN_PROGRESS -> {
                        taskFilter = TaskFilter.inProgress()
                        viewModel.searchInProgress(searchTerm, pageIndex)
                    }
                    NotificationType.TASK_COMPLETED -> {
                        taskFilter = TaskFilter.completed()
                        viewModel.searchCompleted(searchTerm, pageIndex)
                    }
                    NotificationType.TASK_OVERDUE -> {
                        taskFilter = TaskFilter.overdue()
                        viewModel.searchOverdueTasks(searchTerm, pageIndex)
                    }
                    NotificationType.TRAJECTORY -> viewModel.searchTaskItems(searchTerm, pageIndex)
                    else -> throw IllegalArgumentException("Not implemented!")
                }
                // Subscribed after the query starts. A false user state seen in the meantime can
                // move the machine to stateLoading.
                observeSearchProgress()
                startObservingTags()
            }
        }

        // Requests the next page using the pageIndex advanced by startObservingTags. Unlisted
        // types do nothing here instead of throwing.
        override fun onUpdate(event: Any?) {
            super.onUpdate(event)
            when (fragmentType) {
                NotificationType.TRAINING -> viewModel.searchResults(searchTerm, pageIndex)
                NotificationType.DUEL -> viewModel.searchMatches(searchTerm, pageIndex)
                NotificationType.FEED -> viewModel.searchHashtagsOnce(searchTerm, pageIndex)
                NotificationType.TASK_IN_PROGRESS,
                NotificationType.TASK_COMPLETED,
                NotificationType.TASK_OVERDUE -> {
                    taskFilter?.let {
                        viewModel.searchWithFilter(searchTerm, pageIndex, it)
                    }
                }
                NotificationType.TRAJECTORY -> viewModel.searchTaskItems(searchTerm, pageIndex)
                else -> {
                }
            }
        }

        // Subscriptions are disposed before the cancel, so late results cannot update views for a
        // state that is leaving.
        override fun onDetach(next: SelectionHolder.SelectionItem) {
            disposeAndRenew()
            viewModel.cancelPending()
            super.onDetach(next)
        }

        override fun toString(): String {
            return "stateSearchingItems"
        }
    }

    /**
     * Searches by the tags in selectedTags: the intent hashtag, or the tags the user picked before
     * pressing the tags button.
     */
    private val stateSearchingItemsByHashTags = object : SelectionHolder.SelectionItem() {
        override fun onAttach(data: Any?) {
            super.onAttach(data)
            // Throws IllegalArgumentException when no type came in the intent.
            requireNotNull(fragmentType)
            binding.recyclerViewSearchResults.adapter = searchResultsAdapter
            binding.recyclerViewSearchResults.isVisible = false
            setViewVisibleWithInsets(binding.searchTagsButtonContainer, false)
            // A snapshot list is passed, so toggling tags afterwards does not change the running
            // query.
            val tag = selectedTags.toList()
            when (fragmentType) {
                NotificationType.TRAINING -> viewModel.searchTagsNow(
                    viewModel.toHashtags(tag),
                    pageIndex
                )
                NotificationType.DUEL -> viewModel.searchTagMatches(
                    viewModel.toHashtags(tag),
                    pageIndex
                )
                // For FEED the first query takes no page, while onUpdate pages through searchTags.
                NotificationType.FEED -> viewModel.searchByTags(
                    viewModel.toHashtags(tag)
                )
                NotificationType.TASK_IN_PROGRESS -> viewModel.searchInProgressTags(tag, pageIndex)
                NotificationType.TASK_COMPLETED -> viewModel.searchCompletedTags(tag, pageIndex)
                NotificationType.TASK_OVERDUE -> viewModel.searchOverdueTags(tag, pageIndex)
                NotificationType.TRAJECTORY -> viewModel.searchOverdue(
                    viewModel.toHashtags(tag),
                    pageIndex
                )
                else -> throw RuntimeException("Not implemented!")
            }
            // Both streams go into disposables, so leaving this state ends them.
            startObservingTags()
            observeSearchProgress()
        }

        // Re-runs the same tag query with the current selection and pageIndex.
        override fun onUpdate(event: Any?) {
            super.onUpdate(event)
            val tag = selectedTags.toList()
            when (fragmentType) {
                NotificationType.TRAINING -> viewModel.searchTagsNow(
                    viewModel.toHashtags(
                        tag
                    ), pageIndex
                )
                NotificationType.DUEL -> viewModel.searchTagMatches(viewModel.toHashtags(tag), pageIndex)
                NotificationType.FEED -> viewModel.searchTags(
                    viewModel.toHashtags(
                        tag
                    ), pageIndex
                )
                NotificationType.TASK_IN_PROGRESS -> viewModel.searchInProgressTags(tag, pageIndex)
                NotificationType.TASK_COMPLETED -> viewModel.searchCompletedTags(tag, pageIndex)
                NotificationType.TASK_OVERDUE -> viewModel.searchOverdueTags(tag, pageIndex)
                NotificationType.TRAJECTORY -> viewModel.searchOverdue(viewModel.toHashtags(tag), pageIndex)
                else -> throw RuntimeException("Not implemented!")
            }
        }

        // Same teardown order as the other search states: dispose, then cancel.
        override fun onDetach(next: SelectionHolder.SelectionItem) {
            disposeAndRenew()
            viewModel.cancelPending()
            super.onDetach(next)
        }

        override fun toString(): String {
            return "stateSearchingItemsByHashTags"
        }
    }

    /**
     * Suggests hashtags while the text contains '#'. It swaps tagsAdapter into the list and hands
     * the whole term stream to the view model rather than one term.
     */
    private val stateSearchingHashtags = object : SelectionHolder.SelectionItem() {
        override fun onAttach(data: Any?) {
            super.onAttach(data)
            binding.recyclerViewSearchResults.isVisible = false
            binding.recyclerViewSearchResults.adapter = tagsAdapter
            setViewVisibleWithInsets(binding.searchTagsButtonContainer, false)
            binding.emptySearchContainer.isVisible = false
            binding.noConnection.root.isVisible = false
            // The button is hidden above and then shown again here if tags remain selected, so a
            // selection made earlier stays reachable.
            updateSelectedTags(selectedTags)
            when (fragmentType) {
                NotificationType.TRAINING -> viewModel.searchTasksStream(
                    searchTerms,
                    resultOffset
                )
                NotificationType.DUEL -> viewModel.suggestHashtags(searchTerms, resultOffset)
                NotificationType.FEED -> viewModel.searchByStream(searchTerms)
                NotificationType.TASK_IN_PROGRESS,
                NotificationType.TASK_COMPLETED,
                NotificationType.TASK_OVERDUE -> {
                    viewModel.searchHashtagsStream(searchTerms)
                }
                NotificationType.TRAJECTORY -> viewModel.searchByQuery(searchTerms, resultOffset)
                else -> throw IllegalArgumentException("Not implemented!")
            }
            observeSearchProgress()
            observeHashtagStream()
        }

        // Marks each received tag selected when it is already in selectedTags, so checkmarks
        // survive a refreshed list. Each non-empty batch moves resultOffset forward by one.
        private fun observeHashtagStream() {
            viewModel.hashtagStream()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { tags ->
                    setEmptyStateVisible(tags.isEmpty())
                    if (tags.isNotEmpty()) {
                        tags.forEach { tag ->
                            tag.isSelected = tag in selectedTags
                        }
                        tagsAdapter.setItems(tags)
                        binding.recyclerViewSearchResults.isVisible = true
                        resultOffset += 1
                    }
                }
                .also { disposables.add(it) }
        }

        // FEED and the task types use their paged "Flat" variants here with resultOffset; the
        // other types repeat their onAttach call.
        override fun onUpdate(event: Any?) {
            super.onUpdate(event)
            when (fragmentType) {
                NotificationType.TRAINING -> viewModel.searchTasksStream(searchTerms, resultOffset)
                NotificationType.DUEL -> viewModel.suggestHashtags(searchTerms, resultOffset)
                NotificationType.FEED -> viewModel.searchHashtagsFlat(searchTerms, resultOffset)
                NotificationType.TASK_IN_PROGRESS,
                NotificationType.TASK_COMPLETED,
                NotificationType.TASK_OVERDUE -> {
                    viewModel.searchFlat(searchTerms, resultOffset)
                }
                NotificationType.TRAJECTORY -> viewModel.searchByQuery(searchTerms, resultOffset)
                else -> {
                }
            }
        }

        // Same teardown as the other search states.
        override fun onDetach(next: SelectionHolder.SelectionItem) {
            disposeAndRenew()
            viewModel.cancelPending()
            super.onDetach(next)
        }

        override fun toString(): String {
            return "stateSearchingHashtags"
        }
    }

    /**
     * amplitudeInteractor in initViews and the viewModel factory both depend on this having run.
     */
    init {
        // Dependencies are injected as soon as the activity is constructed.
        SkillcupApp.getAppInjector().inject(this)
    }

    /**
     * throttleLast passes only the last value of each two-second window, so brief flickers are
     * ignored. A false value switches to the no-connection state, and that state's subscriptions
     * are disposed with it.
     */
    private fun observeSearchProgress() {
        viewModel.observeUserState()
            .throttleLast(2, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ enabled: Boolean ->
                if (!enabled) {
                    stateMachine.select(stateLoading)
                }
            }, Throwable::printStackTrace)
            .also { disposables.add(it) }
    }

    /**
     * Receives item results. A non-empty batch replaces the adapter contents and advances
     * pageIndex; an empty batch shows the empty state and leaves pageIndex unchanged.
     */
    private fun startObservingTags() {
        viewModel.resultsStream()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { tags ->
                setEmptyStateVisible(tags.isEmpty())
                if (tags.isNotEmpty()) {
                    searchResultsAdapter.setItems(tags)
                    binding.recyclerViewSearchResults.isVisible = true
                    pageIndex += 1
                }
            }
            .also { disposables.add(it) }
    }

    /**
     * Requests insets only when visibility really changes, because the scroll view's bottom
     * padding depends on whether the tags button is shown.
     */
    private fun setViewVisibleWithInsets(view: View, isVisible: Boolean) {
        val wasVisible = view.isVisible
        view.isVisible = isVisible
        if (wasVisible != isVisible) {
            binding.root.requestApplyInsets()
        }
    }

    /**
     * Runs before setContentView; the listeners are attached to the views and take effect on the
     * first inset pass.
     */
    private fun applyWindowInsets() {
        binding.layoutHeadContent.applyPaddingExceptBottom()
        binding.emptySearchContainer.applyInitialPadding()
        binding.searchTagsButtonContainer.applyInitialPadding()
        // Left and right padding add the bar, keyboard and cutout insets; top is left alone. For
        // example, with an initial bottom of 16 and an inset of 48, the bottom is 64 while the
        // button is hidden and 16 while it is shown. Returning CONSUMED stops the insets reaching
        // child views.
        binding.scrollViewSearch.applyPaddingListener { v, insets, initialState ->
            val inset = insets.getInsets(systemBars() or ime() or displayCutout())
            // The tags button container takes the bottom inset while it is shown.
            val paddingBottom = if (binding.searchTagsButtonContainer.isVisible) {
                initialState.bottom
            } else {
                initialState.bottom + inset.bottom
            }
            v.updatePadding(
                left = initialState.left + inset.left,
                right = initialState.right + inset.right,
                bottom = paddingBottom
            )
            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * RxBinding emits the current text on subscription, so the prefilled text from initViews also
     * goes through this pipeline. Typing "ab" quickly gives one "ab" after 500 ms of quiet, and
     * distinctUntilChanged drops a repeat of the same text.
     */
    private fun observeSearchInput() {
        searchTerms = binding.editTextSearch.textChanges().toV2()
            .map { text -> text.toString() }
            .debounce(500, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
        searchTerms
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::searchTasksOrTagsReset)
            .also(::addDestroyDisposable)

        // The tags button acts only while suggestions are shown; it starts the search by the
        // picked tags.
        binding.searchTags.clicks().toV2()
            .subscribe {
                if (stateMachine.selected == stateSearchingHashtags) {
                    stateMachine.select(stateSearchingItemsByHashTags)
                }
            }
            .also(::addDestroyDisposable)
    }

    /**
     * For example, an intent hashtag "news" prefills "#news", and the first emission searches by
     * TagItem("news"). A later "#ne" shows suggestions, and "bread" runs a plain item search.
     */
    private fun searchTasksOrTagsReset(term: String) {
        pageIndex = 0
        resultOffset = 0
        if (TextUtils.isEmpty(term)) {
            stateMachine.select(stateEmptySearch)
        } else {
            binding.imageViewClearText.isVisible = true
            setViewVisibleWithInsets(binding.searchTagsButtonContainer, false)
            binding.emptySearchContainer.isVisible = false

            when {
                hashtag != null && !hashtagSearchStarted -> {
                    hashtagSearchStarted = true
                    selectedTags.clear()
                    hashtag?.let { selectedTags.add(TagItem(it)) }
                    stateMachine.select(stateSearchingItemsByHashTags)
                }
                term.contains("#") -> {
                    stateMachine.select(stateSearchingHashtags)
                }
                else -> {
                    // The term travels as the state's data, and onAttach reads it.
                    stateMachine.replaceSelection(stateSearchingItems, term)
                }
            }
        }
    }

    /**
     * Disposes every state subscription and installs a fresh composite, so later adds are not
     * disposed at once.
     */
    private fun disposeAndRenew() {
        if (!disposables.isDisposed) {
            disposables.dispose()
            disposables = CompositeDisposable()
        }
    }

    /**
     * Flips the tag's flag and redraws only that row. Membership in selectedTags then follows the
     * new flag, and the count button is refreshed.
     */
    override fun onItemAction(item: TagItem, index: Int) {
        KeyboardUtils.hideKeyboardForActivity(this)
        item.isSelected = !item.isSelected
        tagsAdapter.notifyItemChanged(index)
        if (item.isSelected) {
            selectedTags.add(item)
        } else {
            selectedTags.remove(item)
        }
        updateSelectedTags(selectedTags)
    }

    /**
     * The layout is inflated and insets wired before setContentView, then extras are read. Text is
     * set before observeSearchInput so the initial value starts the first search.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        binding = ActivitySearchBinding.inflate(layoutInflater)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        applyWindowInsets()
        setContentView(binding.root)
        // Null when the extra is absent, which later makes the search states throw.
        fragmentType =
            intent.getSerializableExtra("ru.oblezo.key_fragment_type") as NotificationType?
        amplitudeInteractor.trackEvent(
            "Loaded Screen",
            Pair.create("Loaded Screen - Title", "Search " + fragmentType?.name)
        )
        hashtag = intent.getStringExtra("ru.oblezo.key_hashtag")
        // Focus and the keyboard are requested after a 100 ms delay rather than at once.
        Observable.timer(100, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                binding.editTextSearch.requestFocus()
                KeyboardUtils.showKeyboardForView(this, binding.editTextSearch)
            }
            .also(::addDestroyDisposable)

        binding.textViewCancel.clicks().toV2()
            .subscribe {
                KeyboardUtils.hideKeyboardForActivity(this)
                onBackPressedDispatcher.onBackPressed()
            }
            .also(::addDestroyDisposable)

        binding.imageViewClearText.clicks().toV2()
            .subscribe { binding.editTextSearch.text.clear() }
            .also(::addDestroyDisposable)

        binding.recyclerViewSearchResults.layoutManager = LinearLayoutManager(this)
        // No item animations, so whole-list replacements from setItems redraw at once.
        binding.recyclerViewSearchResults.itemAnimator = null
        binding.recyclerViewSearchResults.addItemDecoration(
            DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL
            )
        )

        // Tells the selected state to fetch the next page through its onUpdate.
        binding.textViewShowMore.clicks().toV2()
            .subscribe { stateMachine.notifySelected(Any()) }
            .also(::addDestroyDisposable)

        // Enter hides the keyboard and is consumed, so the field never receives a newline.
        binding.editTextSearch.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                KeyboardUtils.hideKeyboardForActivity(this)
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        // throttleFirst lets through the first value, then ignores values for two seconds.
        viewModel.observeUserState()
            .throttleFirst(2, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ enabled: Boolean ->
                loadingVisible = enabled
            }, Throwable::printStackTrace)
            .also(::addDestroyDisposable)

        setViewVisibleWithInsets(binding.searchTagsButtonContainer, false)

        binding.groupShowMore.isVisible = false

        // The cursor is moved to the end of the prefilled "#tag" so the user can keep typing.
        if (hashtag != null) {
            binding.editTextSearch.setText(String.format("#%s", hashtag))
            binding.editTextSearch.setSelection(binding.editTextSearch.text.length)
        } else {
            binding.editTextSearch.setText("")
        }

        observeSearchInput()
        // The loading flag controls both the "show more" group's visibility and whether it can be
        // tapped.
        viewModel.loadingState()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { isLoading: Boolean ->
                binding.groupShowMore.isVisible = isLoading
                binding.textViewShowMore.isEnabled = isLoading
            }
            .also(::addDestroyDisposable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate, ahead of BaseActivity's setup.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
    }

    override fun onDataChanged(searchable: ContentItem) {
        // Opening a result is handed to the view model.
        viewModel.openSearchable(searchable)
    }

    override fun onDestroy() {
        // Ends the current state's subscriptions; streams added with addDestroyDisposable are not
        // part of this composite.
        disposeAndRenew()
        super.onDestroy()
    }

    companion object {

        /**
         * The extra keys match the ones read in initViews. A null type launches fine but makes the
         * first search throw.
         */
        @JvmStatic
        fun start6(
            context: Context,
            type: NotificationType?,
            hashtag: String?
        ) {
            val intent = Intent(context, SearchActivity::class.java)
                .putExtra("ru.oblezo.key_fragment_type", type)
                .putExtra("ru.oblezo.key_hashtag", hashtag)
            context.startActivity(
                intent, ActivityOptionsCompat.makeCustomAnimation(
                    context,
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
                ).toBundle()
            )
        }
    }
}
