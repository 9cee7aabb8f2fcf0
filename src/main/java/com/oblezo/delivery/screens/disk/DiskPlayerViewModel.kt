/*
 * Plays one disk document in an ExoPlayer owned by this presenter. At construction it reads the
 * document id from SavedStateHandle, applies the default speed and fetches a playable link through
 * DiskInteractor, and a successful fetch starts playback. Three BehaviorSubjects feed the screen:
 * the speed label, the error state, and the settings state holding the open selector and the
 * portrait flag. A playback error with HTTP 403 fetches the link again, and a NetworkException
 * becomes PLAYBACK_FAILED. Declaration order matters, because the listener and the subjects must
 * exist before the player and the init block use them.
 */
package com.oblezo.delivery.screens.disk

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import com.oblezo.delivery.common.android.BasePresenter
import com.oblezo.delivery.common.android.PresenterFactory
import com.oblezo.delivery.videoservice.PlayerSpeed
import com.oblezo.domain.entity.disk.DocumentLink
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.upstream.HttpDataSource
import interactors.DiskInteractor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import app.api.NetworkException
import video.VideoSpeed
import java.net.HttpURLConnection

class DiskPlayerViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val diskInteractor: DiskInteractor,
    private val appContext: Context
) : BasePresenter() {


    /**
     * Which settings selector, if any, the screen should show.
     */
    enum class SelectorType {
        NONE,
        SPEED
    }

    /**
     * NONE means no error; resetState returns to it after the screen has handled an error.
     */
    enum class ErrorState {
        NONE,
        FILE_LOAD_FAILED,
        PLAYBACK_FAILED
    }

    /**
     * Keeps the open selector and the orientation together, so observeSettingsState subscribers
     * get both.
     */
    data class SettingsState(
        val openedSelector: SelectorType = SelectorType.NONE,
        val isPortrait: Boolean = false
    )
    /**
     * Construction throws if the handle has no document id under this key.
     */
    private val documentId: String = requireNotNull(savedStateHandle.get<String>("ru.oblezo.document_id"))

    // Must be initialized before the player, which registers it on creation
    private val playerListener = object : Player.Listener {
        /**
         * Only these two causes are acted on; any other error leaves the error state unchanged.
         */
        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)

            when (error.cause) {
                is NetworkException -> {
                    stateSubject.onNext(ErrorState.PLAYBACK_FAILED)
                }

                is HttpDataSource.InvalidResponseCodeException -> {
                    // An expired link is requested again
                    if ((error.cause as HttpDataSource.InvalidResponseCodeException).responseCode == HttpURLConnection.HTTP_FORBIDDEN) {
                        // Fetches a fresh link, and handleFileLoad puts it on the player with the
                        // position kept.
                        loadDocument()
                    }
                }

                else -> {}
            }
        }
    }
    /**
     * Seek steps are 10000 ms, so each tap moves ten seconds; playback pauses at the end instead
     * of moving on, and the player handles audio focus.
     */
    private val player = ExoPlayer.Builder(appContext)
        .setSeekBackIncrementMs(10000)
        .setSeekForwardIncrementMs(10000)
        .setPauseAtEndOfMediaItems(true)
        .setAudioAttributes(AudioAttributes.DEFAULT, true)
        .build()
        .apply {
            addListener(playerListener)
        }
    /**
     * Starts as the default speed's name, "1"; later labels come from SpeedObserver.
     */
    private var speedSubject: BehaviorSubject<String> =
        BehaviorSubject.createDefault(defaultSpeed.name)
    private val stateSubject: BehaviorSubject<ErrorState> =
        BehaviorSubject.createDefault(ErrorState.NONE)
    /**
     * Starts empty, so observeSelector and observeSettingsState emit nothing until the first
     * selector or portrait update.
     */
    private val selectorSubject: BehaviorSubject<SettingsState> =
        BehaviorSubject.create()

    /**
     * afterChange runs only on assignment, so the starting value emits no label and speedSubject's
     * default covers it.
     */
    private val videoSpeedDelegate =
        SpeedObserver(PlayerSpeed(speedOptions, defaultSpeed), this)

    /**
     * The JVM names keep the property's accessors from clashing with the explicit getVideoSpeed
     * and setVideoSpeed functions.
     */
    @get:JvmName("currentVideoSpeed") @set:JvmName("updateCurrentVideoSpeed")
    private var videoSpeed: PlayerSpeed by videoSpeedDelegate

    init {
        // Applies the default 1x speed before the first load, so playback starts at that speed.
        setPortrait(videoSpeed.speed.speed)

        loadDocument()
    }

    /**
     * Sets only the player's playback speed multiplier; for example, 1.5f plays at one and a half
     * times normal.
     */
    private fun setPortrait(speed: Float) {
        player.setPlaybackParameters(PlaybackParameters(speed))
    }

    fun resetState() {
        stateSubject.onNext(ErrorState.NONE)
    }

    fun observeSpeedLabel(): Observable<String> {
        // Repeated labels are dropped; picking 1.5 twice emits once.
        return speedSubject.hide().distinctUntilChanged()
    }

    fun observeState(): Observable<ErrorState> {
        return stateSubject.hide().distinctUntilChanged()
    }

    fun observeSelector(): Observable<SelectorType> {
        // Maps to the selector alone, so a change to the portrait flag alone emits nothing here.
        return selectorSubject.map { it.openedSelector }.distinctUntilChanged()
    }

    fun getPlayer(): ExoPlayer = player

    fun observeSettingsState(): Observable<SettingsState> {
        return selectorSubject.hide().distinctUntilChanged()
    }

    fun getVideoSpeed() = videoSpeed

    fun closeSelector() = updateSelector(SelectorType.NONE)

    fun setPlaybackSpeed(videoSpeed: VideoSpeed) {
        // The assignment goes through SpeedObserver and updates the label; the next line applies
        // the speed to the player.
        this.videoSpeed = PlayerSpeed(speedOptions, videoSpeed)
        setPortrait(videoSpeed.speed)
    }

    fun openSpeedSelector() = updateSelector(SelectorType.SPEED)

    /**
     * Each call adds another disposable to the presenter; it runs at init and after a 403.
     */
    fun loadDocument() {
        diskInteractor.getDocumentLinks(documentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::handleFileLoad, ::handleFileLoadError)
            .also(::addDisposable)
    }

    fun setPortraitMode(portraitEnabled: Boolean) {
        // Without a prior state, it creates one with no selector open.
        selectorSubject.value?.also {
            selectorSubject.onNext(it.copy(isPortrait = portraitEnabled))
        } ?: selectorSubject.onNext(SettingsState(isPortrait = portraitEnabled))
    }

    fun setVideoSpeed(videoSpeed: PlayerSpeed) {
        // Updates the stored speed and its label only; the player's speed is applied in
        // setPlaybackSpeed.
        this.videoSpeed = videoSpeed
    }

    override fun onCleared() {
        // Frees the player's resources before the base cleanup runs.
        player.release()

        super.onCleared()
    }

    private fun updateSelector(openedSelector: SelectorType) {
        // Keeps the current portrait flag; without a prior state, it starts from defaults.
        selectorSubject.value?.copy(openedSelector = openedSelector)
            ?.also(selectorSubject::onNext)
            ?: selectorSubject.onNext(SettingsState(openedSelector = openedSelector))
    }

    private fun handleFileLoad(result: Result<DocumentLink>) {
        // A failed Result or a null link gives FILE_LOAD_FAILED; resetPosition false keeps the
        // current position when a refreshed link replaces an expired one.
        result.getOrNull()?.also { documentLink ->
            player.setMediaItem(MediaItem.fromUri(documentLink.url), false)
            player.prepare()
            player.play()
        } ?: stateSubject.onNext(ErrorState.FILE_LOAD_FAILED)
    }

    /**
     * A stream error maps to the same state as a failed Result.
     */
    private fun handleFileLoadError(e: Throwable) {
        stateSubject.onNext(ErrorState.FILE_LOAD_FAILED)
    }

    class SpeedObserver(
        value: PlayerSpeed,
        private val viewModel: DiskPlayerViewModel
    ) : ObservableProperty<PlayerSpeed>(value) {
        /**
         * Publishes the new speed's name after every assignment to videoSpeed.
         */
        override fun afterChange(property: KProperty<*>, oldValue: PlayerSpeed, newValue: PlayerSpeed) {
            viewModel.speedSubject.onNext(newValue.speed.name)
        }
    }


    class DiskPlayerViewModelFactory(
        private val interactor: DiskInteractor,
        private val applicationContext: Context
    ) : PresenterFactory {
        override fun createPresenter(handle: SavedStateHandle): DiskPlayerViewModel {
            // The player is always built with the application context.
            return DiskPlayerViewModel(handle, interactor, applicationContext.applicationContext)
        }
    }

    companion object {
        /**
         * Five choices from 0.75x to 2x, each with the label shown to the user.
         */
        private val speedOptions = listOf(VideoSpeed(0.75f, "0.75"),
            VideoSpeed(1f, "1"),
            VideoSpeed(1.25f, "1.25"),
            VideoSpeed(1.5f, "1.5"),
            VideoSpeed(2f, "2"))
        /**
         * Index 1 is the 1x entry.
         */
        private val defaultSpeed = speedOptions[1]
    }
}
