/*
 * Shows a screen tied to one stage id taken from the arguments, sharing the parent fragment's
 * TrajectoryViewModel. Each time the view is created it asks that model to reload, and the button
 * calls openStage for the stored stage.
 */
package com.oblezo.delivery.screens.trajectory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import app.ui.binding.TrajectoryExamFailedBinding as StageFragmentBinding
import com.oblezo.delivery.common.android.savedStateViewModels
import app.util2.applyMarginsFromInsets
import app.util2.applyPaddingExceptBottom
import navigation.factory.ScreenCreator
import javax.inject.Inject

class StageFragment : BaseFragment() {

    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    @Inject
    lateinit var viewModelSavedStateFactory: ScreenCreator

    private var _binding: StageFragmentBinding? = null
    /**
     * Valid only while the view exists; access outside that window throws
     * IllegalArgumentException.
     */
    private val binding: StageFragmentBinding get() = requireNotNull(_binding)

    /**
     * Read on first use, which is the first button click; a missing stage_id throws at that point.
     */
    private val stageId: String by lazy {
        requireNotNull(requireArguments().getString(ARG_STAGE_ID))
    }

    /**
     * Scoped to the parent fragment, and unlike CertificateFragment no argsProducer is passed.
     */
    private val viewModel: TrajectoryViewModel by savedStateViewModels(
            ownerProducer = { requireParentFragment() },
            savedStateOwnerProducer = { requireParentFragment() },
            factoryProducer = { viewModelSavedStateFactory }
    )

    private fun setupViews() = binding.run {
        scrollContainer.applyPaddingExceptBottom()
        button.applyMarginsFromInsets()
    }

    private fun onButtonClick(ignore: View) {
        viewModel.openStage(stageId, true, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so returning from the back stack reloads the trajectory,
        // and with it the stage.
        viewModel.reload()
        // The listener is set per view, so it is rebound after each view recreation.
        binding.button.setOnClickListener(::onButtonClick)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = StageFragmentBinding.inflate(inflater, container, false).let {
        _binding = it
        setupViews()
        binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {

        /**
         * Pairs with stageId, which reads the same ARG_STAGE_ID key.
         */
        fun createArguments(stageId: String): Bundle = bundleOf(ARG_STAGE_ID to stageId)

        const val ARG_STAGE_ID = "stage_id"

    }

}
