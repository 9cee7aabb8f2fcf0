/*
 * A SCORM card screen that is a container for child fragments, driven by a view model scoped to
 * the card host. On first creation it adds ScormFragment2 to the container and records the
 * opening. It then reacts to the view model's open events. A warning event swaps in
 * ScormWarningFragment on a named back-stack entry. A content event pops that entry and starts
 * ScormPlayerActivity. Its card, composite id and source type are read lazily from the argument
 * bundle that newInstance builds.
 */
package com.oblezo.delivery.screens.scorm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.common.android.requireCardHost
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.cards.ScormCard
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import app.ui.binding.ScormCardBinding

/**
 * Keys shared by newInstance, which writes the bundle, and the lazy properties, which read it
 * back.
 */
private const val PARAM_KEY_SCORM_CARD = "com.oblezo.key_scorm_card"
private const val PARAM_KEY_COMPOSITE = "com.oblezo.composite_guid"
private const val PARAM_KEY_SOURCE_TYPE = "com.oblezo.source_type"

class ScormFragment : BaseFragment() {

    private var _binding: ScormCardBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView. Outside that window requireNotNull throws
     * IllegalArgumentException.
     */
    private val binding get() = requireNotNull(_binding)

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    init {
        // Runs at construction, so viewModelFactory is set before the viewModels delegate first
        // asks factoryProducer for it.
        SkillcupApp.getAppInjector().inject(this)
    }

    /**
     * The owner is the card host, not this fragment, so the instance lives as long as the host's
     * store rather than this fragment.
     */
    private val viewModel: ScormCardViewModel by viewModels(
        ownerProducer = { requireCardHost() },
        factoryProducer = { viewModelFactory },
    )

    /**
     * Read on first access, not at construction. If newInstance was given a null card, the key
     * holds null and this throws IllegalArgumentException.
     */
    private val scormCard: ScormCard by lazy {
        requireNotNull(
            BundleCompat.getSerializable(
                requireArguments(),
                PARAM_KEY_SCORM_CARD,
                ScormCard::class.java
            )
        )
    }
    private val compositeId: CompositeId by lazy {
        requireNotNull(
            BundleCompat.getSerializable(
                requireArguments(),
                PARAM_KEY_COMPOSITE,
                CompositeId::class.java
            )
        )
    }
    private val sourceType: BaseActivity.NavigationDestination by lazy {
        requireNotNull(
            BundleCompat.getSerializable(
                requireArguments(),
                PARAM_KEY_SOURCE_TYPE,
                BaseActivity.NavigationDestination::class.java
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycle.addObserver(viewModel)
        // Passes the view-scoped disposables, so what the view model subscribes through bind is
        // tied to this view.
        viewModel.bind(scormCard, viewDisposables)
        // Null only on first creation. After recreation the child fragment manager restores its
        // own fragments, so adding again would stack a duplicate, and the open is tracked once.
        if (savedInstanceState == null) {
            childFragmentManager.commit {
                add(
                    binding.container.id,
                    ScormFragment2::class.java,
                    ScormFragment2.createArguments(compositeId, scormCard, sourceType)
                )
            }
            viewModel.trackScormOpened(scormCard)
        }
        addViewDisposable(
            viewModel.openEvents
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    when (it) {
                        is ScormCardViewModel.ScormViewModelEvent.OpenWarningEvent -> {
                            childFragmentManager.commit {
                                replace(
                                    binding.container.id,
                                    ScormWarningFragment::class.java,
                                    ScormWarningFragment.createArguments(
                                        compositeId = it.cardIds,
                                        link = it.link,
                                        attemptId = it.attemptId,
                                        timestampMin = it.timestampMin,
                                    )
                                )
                                // The entry is named so that a back press returns to the previous
                                // child and OpenContentEvent can pop it by name.
                                addToBackStack(ScormWarningFragment::class.java.simpleName)
                            }
                        }

                        is ScormCardViewModel.ScormViewModelEvent.OpenContentEvent -> {
                            // INCLUSIVE removes the named warning entry itself as well as anything
                            // above it before the player starts.
                            childFragmentManager.popBackStack(
                                ScormWarningFragment::class.java.simpleName,
                                FragmentManager.POP_BACK_STACK_INCLUSIVE
                            )
                            ScormPlayerActivity.start(
                                context = requireActivity(),
                                cardId = it.cardIds,
                                timestampMin = it.timestampMin,
                            )
                        }
                    }
                }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ScormCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment may outlive its view, for example on a back stack, so the binding is
        // dropped so as not to hold destroyed views.
        _binding = null
    }

    companion object {
        /**
         * Returns only the argument bundle, not a fragment. The caller attaches it, and the keys
         * match the lazy readers above.
         */
        fun newInstance(
            compositeId: CompositeId,
            card: ScormCard?,
            sourceType: BaseActivity.NavigationDestination
        ): Bundle {
            return bundleOf(
                PARAM_KEY_COMPOSITE to compositeId,
                PARAM_KEY_SCORM_CARD to card,
                PARAM_KEY_SOURCE_TYPE to sourceType,
            )
        }
    }
}
