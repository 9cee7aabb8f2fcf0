/*
 * Shows training categories as a paged list that can be pulled to refresh. Dependencies are
 * injected when the fragment is constructed. When the view is created, the fragment subscribes to
 * the view model's category stream, which feeds the adapter, and to its loading stream, which
 * drives the refresh spinner. Both subscriptions are registered through addDisposable. Tapping a
 * category is forwarded to the injected data source's selectCategory. The view binding exists only
 * between onCreateView and onDestroyView.
 */
package app.training.shortcategories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.content.ForwardingDataSource
import app.training.categorylist.CategoryListener
import app.training.categorylist.ShortCategoriesAdapter
import app.ui.binding.CategoriesShortBinding
import app.util2.applyBottomPaddingInsets
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.domain.entity.training.TrainingCategory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.oblezo.skillcup.R

class ShortCategoriesFragment : BaseFragment(), CategoryListener {
    companion object {
        /**
         * The flag is stored in the arguments bundle, so it is restored when the system recreates
         * the fragment.
         */
        fun newInstance(isFromHome: Boolean): ShortCategoriesFragment {
            return ShortCategoriesFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(KEY_FROM, isFromHome)
                }
            }
        }

        private const val KEY_FROM = "com.oblezo.delivery.screens.training.shortcategories.KEY_FROM"
    }

    /**
     * The binding is cleared in onDestroyView because the fragment can outlive its view. Holding
     * the binding any longer would keep the old views alive.
     */
    private var binding: CategoriesShortBinding? = null

    @Inject
    lateinit var eventHubInteractor: ForwardingDataSource

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel: ShortCategoriesViewModel by viewModels { viewModelFactory }

    private var isFromHome: Boolean? = false

    /**
     * This throws IllegalArgumentException if it is read before onCreateView or after
     * onDestroyView.
     */
    private val requireBinding get() = requireNotNull(binding)

    init {
        // Injection runs during construction. The viewModels delegate is lazy, so viewModelFactory
        // is already set when viewModel is first read in onViewCreated.
        SkillcupApp.getAppInjector().inject(this)
    }

    override fun openCategory(category: TrainingCategory) {
        eventHubInteractor.selectCategory(category)
    }

    override fun onStart() {
        setToolbarTitleResource(R.string.short_categories_toolbar, true)
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = ShortCategoriesAdapter(this)
        // Categories are paged on the io scheduler and delivered on the main thread, because the
        // adapter must be updated on the UI thread.
        with(
            viewModel.categories
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        ) {
            // Each emitted PagedList is handed to the adapter. addDisposable ties this
            // subscription to the fragment's disposal.
            addDisposable(subscribe(adapter::submitList))
        }

        with(requireBinding.categoriesList) {
            this.adapter = adapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
            applyBottomPaddingInsets()
        }

        with(requireBinding.refreshLayout) {
            // A pull delegates to the view model's refresh. The spinner is then turned off by the
            // loading stream below, not by this listener.
            setOnRefreshListener { viewModel.refresh() }
        }

        with(
            viewModel.loadStates.loading
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        ) {
            addDisposable(subscribe({
                // Each loading value is mirrored into the spinner, so true shows it and false
                // hides it.
                requireBinding.refreshLayout.isRefreshing = it
            }, {
                // Errors are only printed. After that the spinner keeps whatever state it last
                // had.
                it.printStackTrace()
            }))
        }
        // This is null when there is no arguments bundle, and false when the bundle lacks the key.
        isFromHome = arguments?.getBoolean(KEY_FROM)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CategoriesShortBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

}
