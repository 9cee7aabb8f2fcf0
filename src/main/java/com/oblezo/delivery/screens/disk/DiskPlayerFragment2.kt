/*
 * Attaches DiskPlayerViewModel's player to the player view and the double-tap overlay, then reacts
 * to its error state. The player view model is keyed to this fragment and its arguments, which
 * newInstance builds. A second view model comes from the parent fragment's store, so it is the
 * same DiskFileViewModel2 instance the parent uses. Each of the two error states ends with
 * resetState on the player view model.
 */
package com.oblezo.delivery.screens.disk

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.ui.binding.VideoPreviewBinding
import app.util2.applyPaddingFromInsets
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import navigation.factory.ScreenCreator
import ru.oblezo.skillcup.R

/**
 * The video preview of a disk file (DiskFileFragment names it): DiskPlayerViewModel's ExoPlayer in
 * the player view, double taps seeking through the overlay. A failed load offers a retry; a
 * failed playback reports the preview as failed to the parent's DiskFileViewModel2.
 */
class DiskPlayerFragment2 : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ScreenCreator

    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    private val playerViewModel by viewModels<DiskPlayerViewModel>(
        factoryProducer = { viewModelFactory.createScreen(this, arguments, DiskPlayerViewModel::class.java) }
    )

    /**
     * The parent fragment is both the owner and the saved-state source, so this finds the parent's
     * existing instance instead of creating a new one. requireParentFragment throws if this
     * fragment is not nested in another fragment.
     */
    private val sharedViewModel by viewModels<DiskFileViewModel2>(
        ownerProducer = { requireParentFragment() },
        factoryProducer = {
            viewModelFactory.createScreen(
                requireParentFragment(),
                requireParentFragment().arguments,
                DiskFileViewModel2::class.java,
            )
        },
    )

    private var _binding: VideoPreviewBinding? = null
    private val binding get() = requireNotNull(_binding)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = VideoPreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.applyPaddingFromInsets()
        // The player belongs to the view model and so outlives this view. onDestroyView detaches
        // it from the player view.
        val player = playerViewModel.getPlayer()
        binding.videoContent.player = player
        binding.youtubeOverlay.player(player)
        // States are delivered on the main thread because handleState shows a dialog and calls the
        // shared view model.
        addViewDisposable(
            playerViewModel.observeState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::handleState)
        )
    }

    private fun handleState(state: DiskPlayerViewModel.ErrorState) {
        when (state) {
            DiskPlayerViewModel.ErrorState.NONE -> Unit
            // Positive retries the load. Any other choice reports the preview as failed to the
            // parent. Either way, the state is reset afterwards.
            DiskPlayerViewModel.ErrorState.FILE_LOAD_FAILED -> showConfirmDialog(
                R.string.disk_file_error_alert_title,
                R.string.disk_file_error_load_file,
                R.string.sc_error_retry,
                R.string.cancel,
            ) { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    playerViewModel.loadDocument()
                } else {
                    sharedViewModel.showPreviewFailed()
                }
                playerViewModel.resetState()
            }
            DiskPlayerViewModel.ErrorState.PLAYBACK_FAILED -> {
                sharedViewModel.showPreviewFailed()
                playerViewModel.resetState()
            }
        }
    }

    override fun onDestroyView() {
        // Clearing the player first keeps the destroyed view from holding on to the view model's
        // player.
        binding.videoContent.player = null
        super.onDestroyView()
        _binding = null
    }

    companion object {
        /** The arguments, under the key DiskPlayerViewModel reads the document id from. */
        fun newInstance(documentId: String): Bundle = bundleOf("ru.oblezo.document_id" to documentId)
    }
}
