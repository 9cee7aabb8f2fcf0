/*
 * Shows an audio player for one document, with a play/pause button, a speed label, a seek bar and
 * elapsed and total time labels. DiskFileViewModel drives the UI through Rx streams that
 * onViewCreated subscribes to and delivers on the main thread. User taps and drags call back into
 * it through togglePlayback, reapplySpeed and seekTo. DiskFileViewModel2 lives in the parent
 * fragment's store, and this fragment reports failed previews to it. The binding exists only
 * between onCreateView and onDestroyView.
 */
package com.oblezo.delivery.screens.disk

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.common.android.FragmentSupplier
import com.oblezo.delivery.common.android.OwnerCreationExtrasProvider
import com.oblezo.delivery.common.android.OwnerViewModelStoreProvider
import com.oblezo.delivery.common.android.SecondFragmentSupplier
import com.oblezo.delivery.common.android.ViewModelStoreSupplier
import app.ui.binding.AudioPreviewBinding
import navigation.factory.ScreenCreator
import androidx.core.os.bundleOf
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.oblezo.skillcup.R
import app.util2.StringUtils
import app.util2.applyPaddingFromInsets
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class DiskPlayerFragment : BaseFragment() {

    init {
        // Injection runs at construction, so viewModelFactory is set before either view model's
        // initializer lambda reads it.
        SkillcupApp.getAppInjector().inject(this)
    }

    @Inject
    lateinit var viewModelFactory: ScreenCreator

    private var _binding: AudioPreviewBinding? = null

    /**
     * True from onStartTrackingTouch until onStopTrackingTouch. While it is set, updateProgress
     * leaves the bar position and the current-time label alone, so streamed progress does not pull
     * the thumb away from the user's finger.
     */
    private var isSeeking = false

    private val playerViewModel: DiskFileViewModel by run {
        // The store owner is this fragment, wrapped in a lazy so it is resolved only when the view
        // model is first read.
        val owner = lazy(LazyThreadSafetyMode.NONE, ViewModelStoreSupplier(FragmentSupplier(this)))
        createViewModelLazy(DiskFileViewModel::class,
                OwnerViewModelStoreProvider(owner),
                OwnerCreationExtrasProvider(null, owner),
                PlayerViewModelInitializer({ viewModelFactory }, SecondFragmentSupplier(this), { arguments }))
    }

    // Shared with the parent fragment, so it is scoped to the parent's store and arguments
    private val sharedViewModel: DiskFileViewModel2 by run {
        // requireParentFragment throws IllegalStateException when the fragment is not nested, so
        // this fragment must be a child fragment by the time sharedViewModel is first read.
        val owner = lazy(LazyThreadSafetyMode.NONE, ViewModelStoreSupplier { requireParentFragment() })
        createViewModelLazy(DiskFileViewModel2::class,
                OwnerViewModelStoreProvider(owner),
                OwnerCreationExtrasProvider(null, owner),
                SharedViewModelInitializer({ viewModelFactory }, { requireParentFragment() }, { requireParentFragment().arguments }))
    }

    /**
     * Throws when read outside the view lifecycle, for example after onDestroyView has cleared
     * _binding.
     */
    private val binding: AudioPreviewBinding get() = requireNotNull(_binding)

    private fun handlePlaybackState(state: DiskFileViewModel.PlaybackState?) {
        when (state) {
            // These states need no UI.
            null, DiskFileViewModel.PlaybackState.NONE -> Unit

            DiskFileViewModel.PlaybackState.FILE_LOAD_FAILED ->
                showConfirmDialog(
                        R.string.disk_file_error_alert_title,
                        R.string.disk_file_error_load_file,
                        R.string.sc_error_retry,
                        R.string.cancel,
                        DialogInterface.OnClickListener { dialogInterface, which ->
                            when (which) {
                                // Retry reloads the document. Both branches reset the playback
                                // state after acting on the user's choice.
                                DialogInterface.BUTTON_POSITIVE -> {
                                    playerViewModel.loadDocument()
                                    playerViewModel.resetPlaybackState()
                                }
                                // Cancel hands the failure to the parent-scoped view model.
                                DialogInterface.BUTTON_NEGATIVE -> {
                                    sharedViewModel.showPreviewFailed()
                                    playerViewModel.resetPlaybackState()
                                }
                            }
                        })

            // A playback failure skips the dialog and goes straight to the parent's preview-failed
            // handling.
            DiskFileViewModel.PlaybackState.PLAYBACK_FAILED -> {
                sharedViewModel.showPreviewFailed()
                playerViewModel.resetPlaybackState()
            }
        }
    }

    private fun updatePlayIcon(playing: Boolean) {
        binding.controls.playIcon.setImageResource(if (playing) R.drawable.ic_player_pause else R.drawable.ic_player_play)
    }

    private fun updateSpeedLabel(speed: Float) {
        // Float.toString gives text such as "2.0" or "1.5" before trailing zeros are stripped.
        binding.controls.speedSelector.text = StringUtils.stripTrailingZeros(speed.toString())
    }

    private fun updateProgress(progress: DiskFileViewModel.Progress) {
        with(binding.controls.audioProgress) {
            // A zero duration (nothing loaded yet) disables seeking.
            isEnabled = progress.duration > 0
            // Max is compared as an Int millisecond count. The total-time label is rewritten only
            // when the duration changes.
            if (max != progress.duration.toInt()) {
                max = progress.duration.toInt()
                showTotalTime(progress.duration)
            }
            if (!isSeeking) {
                this.progress = progress.elapsed.toInt()
                showCurrentTime(progress.elapsed)
            }
        }
    }

    private fun showCurrentTime(millis: Long) {
        binding.controls.timeCurrent.formatTime(millis)
    }

    private fun showTotalTime(millis: Long) {
        binding.controls.timeTotal.formatTime(millis)
    }

    /**
     * Worked example: 125000 ms gives toMinutes 2 and 125 % 60 = 5, so the label reads "02:05".
     * Minutes do not wrap at an hour, so 3725000 ms shows "62:05". Locale.US keeps the digits
     * ASCII.
     */
    private fun TextView.formatTime(millis: Long) {
        text = String.format(Locale.US, "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) % 60);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.applyPaddingFromInsets()

        // Placeholder labels are set only on first creation, not when the fragment is recreated
        // from saved state.
        if (savedInstanceState == null) {
            showCurrentTime(0)
            showTotalTime(0)
            binding.controls.speedSelector.text = StringUtils.stripTrailingZeros("1.0")
        }

        val controls = binding.controls
        controls.playIcon.setOnClickListener { playerViewModel.togglePlayback() }
        controls.speedSelector.setOnClickListener { playerViewModel.reapplySpeed() }
        controls.audioProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags update the label here. Programmatic changes from updateProgress
                // already set it themselves.
                if (fromUser) {
                    showCurrentTime(progress.toLong())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                isSeeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Progress is in milliseconds because max was set to the duration in milliseconds.
                // The seek is sent before the flag is cleared, so streamed updates resume only
                // after it.
                playerViewModel.seekTo(seekBar.progress.toLong())
                isSeeking = false
            }
        })

        // Every subscription goes through addDisposable. Each one subscribes on io and observes on
        // the main thread, because the handlers touch views.
        addDisposable(playerViewModel.errors.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe { showErrorResource(R.string.toast_audio_error) })

        addDisposable(playerViewModel.playbackStates.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(::handlePlaybackState))

        addDisposable(playerViewModel.playing.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(::updatePlayIcon))

        addDisposable(playerViewModel.playbackSpeeds.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(::updateSpeedLabel))

        addDisposable(playerViewModel.progress.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    updateProgress(it)
                })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        _binding = AudioPreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the view hierarchy, so later binding reads fail instead of
        // using stale views.
        _binding = null
    }

    /**
     * Supplies the factory lambda for createViewModelLazy. All three providers are resolved only
     * when invoke runs, which is when the view model is first created.
     */
    class PlayerViewModelInitializer(
            private val screenCreatorProvider: () -> ScreenCreator,
            private val hostProvider: () -> SavedStateRegistryOwner,
            private val argumentsProvider: (() -> Bundle?)?)
        : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory =
                screenCreatorProvider.invoke().createScreen(hostProvider.invoke(), (this.argumentsProvider?.invoke()), DiskFileViewModel::class.java)
    }

    class SharedViewModelInitializer(
            private val screenCreatorProvider: () -> ScreenCreator,
            private val hostProvider: () -> SavedStateRegistryOwner,
            private val argumentsProvider: (() -> Bundle?)?)
        : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory =
                screenCreatorProvider.invoke().createScreen(hostProvider.invoke(), (this.argumentsProvider?.invoke()), DiskFileViewModel2::class.java)
    }

    companion object {
        /**
         * Builds the arguments bundle for this fragment. PlayerViewModelInitializer passes these
         * arguments to createScreen.
         */
        fun buildArgs(documentId: String): Bundle = bundleOf(
                "ru.oblezo.document_id" to documentId
        )
    }
}
