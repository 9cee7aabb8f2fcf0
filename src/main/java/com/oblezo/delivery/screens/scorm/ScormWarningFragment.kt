/*
 * Shows the warning screen before a first SCORM attempt and, when the user continues, opens the
 * content through the ScormCardViewModel shared with the card host. createArguments packs the
 * link, attempt id, card identity and timestamp into a Bundle, and onViewCreated reads them back
 * and wires the two buttons. The binding exists only between onCreateView and onDestroyView.
 */
package com.oblezo.delivery.screens.scorm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import app.ui.binding.ScormWarningCardBinding
import app.util2.applyAllPaddingInsets
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.common.android.requireCardHost
import com.oblezo.domain.entity.CompositeId
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject

class ScormWarningFragment : BaseFragment() {

    companion object {
        private const val LINK_ITEM_KEY = "com.oblezo.key_scorm_link_item"
        private const val ATTEMPT_ITEM_KEY = "com.oblezo.key_scorm_attempt_item"
        private const val CARD_ID_ITEM_KEY = "com.oblezo.key_scorm_card_id_item"
        private const val CARD_TIMESTAMP_ITEM_KEY = "com.oblezo.key_scorm_card_timestamp_min"

        fun createArguments(
            compositeId: CompositeId,
            link: String,
            attemptId: String,
            timestampMin: Long?
        ): Bundle {
            return Bundle().apply {
                putString(LINK_ITEM_KEY, link)
                putSerializable(ATTEMPT_ITEM_KEY, attemptId)
                putSerializable(CARD_ID_ITEM_KEY, compositeId)
                // A missing timestamp is written as 0 and turned back into null on read.
                putLong(CARD_TIMESTAMP_ITEM_KEY, timestampMin ?: 0)
            }
        }
    }

    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the card host instead of this fragment, so emitOpenContent goes to the instance
     * the card host owns and not to a fragment-local one.
     */
    private val viewModel: ScormCardViewModel by viewModels(
        ownerProducer = { requireCardHost() },
        factoryProducer = { viewModelFactory }
    )

    private var binding: ScormWarningCardBinding? = null

    private val vBinding
        get() = requireNotNull(binding)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments fail fast with an exception, so the fragment must be created with
        // createArguments.
        val arguments = requireArguments()
        val link = requireNotNull(arguments.getString(LINK_ITEM_KEY))
        val attemptId = requireNotNull(arguments.getString(ATTEMPT_ITEM_KEY))
        val compositeId = requireNotNull(
            BundleCompat.getSerializable(arguments, CARD_ID_ITEM_KEY, CompositeId::class.java)
        )
        val timestampMin = arguments.getLong(CARD_TIMESTAMP_ITEM_KEY).let {
            // Any value of 0 or below reads as no timestamp: a stored 0 gives null, while 1500
            // stays 1500.
            if (it <= 0) {
                null
            } else {
                it
            }
        }
        with(vBinding) {
            continueButton.setOnClickListener {
                viewModel.emitOpenContent(link, compositeId, attemptId, timestampMin)
            }
            closeButton.setOnClickListener {
                // Close acts like the system back action and emits no event.
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ScormWarningCardBinding.inflate(inflater, container, false)
        vBinding.root.applyAllPaddingInsets()
        return vBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no view references after the view is gone; vBinding throws
        // if used after this.
        binding = null
    }
}
