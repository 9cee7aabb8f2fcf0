/*
 * Binds the audio player controls of an audio card and keeps them in step with the playback state
 * delivered through AudioListener. Each bind path first clears the held subscriptions. bindAudio
 * then resets the controls, wires clicks and seek-bar drags to callback methods, and subscribes to
 * the event stream that fetchAudio returns for a hash of the card's identifiers. Events arrive on
 * the main thread and set progress, elapsed time, the play icon and the speed label, while
 * isSeeking, shared by the seek listener and the event handler, stops playback events from moving
 * the bar during a drag. Locked and ready states switch the controls off and on.
 */
package feed.cards

import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.annotation.DrawableRes
import app.delivery.events.AudioStateEvent
import app.delivery.events.AudioStateEvent.AudioState
import app.feed.cards.ActionsAdapter.ActionListener
import app.feed.cards.ActionsAdapter.AudioListener
import app.feed.cards.CardViewHolder
import app.ui.binding.FeedAudioItemBinding
import app.util2.HashUtils
import app.util2.StringUtils
import com.oblezo.domain.entity.FeedDataItem
import com.oblezo.domain.entity.cards.AudioCard
import com.oblezo.domain.entity.task.TaskDataItem
import com.oblezo.domain.entity.training.ValviNixItem
import java.util.Locale
import java.util.concurrent.TimeUnit
import ru.oblezo.skillcup.R

class AudioCardViewHolder private constructor(
        private val binding: FeedAudioItemBinding,
        listener: ActionListener,
        private val callback: AudioListener) : CardViewHolder(binding.root, listener) {

    override val typeLabelRes: Int
        get() = R.string.tag_audio

    @get:DrawableRes
    override val typeBackgroundRes: Int
        get() = R.drawable.shape_chip_yellow

    /**
     * True from the moment the user touches the seek bar until release; while it is set,
     * onAudioStateEvent leaves the progress and the elapsed text alone.
     */
    private var isSeeking: Boolean = false

    /**
     * Holds the fetchAudio subscription of the current binding; clear() disposes it and leaves the
     * container usable for the next bind.
     */
    private val disposables = CompositeDisposable()

    companion object FACTORY {
        @JvmStatic
        fun create(viewGroup: ViewGroup,
                   listener: ActionListener,
                   audioEventCallback: AudioListener): AudioCardViewHolder {
            val binding = FeedAudioItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
            return AudioCardViewHolder(binding, listener, audioEventCallback)
        }
    }

    /**
     * Resets the controls to zero progress, the play icon and speed 1 before the first event
     * arrives, so a recycled view shows none of the previous card's state.
     */
    private fun bindAudio() {
        val controls = binding.controls
        controls.audioProgress.progress = 0
        controls.playIcon.setImageResource(R.drawable.ic_player_play)
        updateTimeText(0)
        updateSpeedText(1f)

        // Throws ClassCastException if basicCard is not an AudioCard. Seek bar units are
        // milliseconds, the same unit as audioDuration and the elapsed values of events.
        val card = basicCard as AudioCard
        controls.audioProgress.max = card.audioDuration.toInt()
        // Example: an audioDuration of 125000 gives 2 minutes and 125 % 60 = 5 seconds as the two
        // format arguments.
        controls.timeTotal.text = String.format(Locale.US, itemView.resources.getString(R.string.audio_card_time_format),
                TimeUnit.MILLISECONDS.toMinutes(card.audioDuration),
                TimeUnit.MILLISECONDS.toSeconds(card.audioDuration) % 60)

        controls.speedSelector.setOnClickListener { onPlayClicked(card, it) }

        controls.playIcon.setOnClickListener { onPauseClicked(card, it) }

        controls.audioProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags update the label here, previewing the target time; progress set by
                // onAudioStateEvent updates the text itself.
                if (fromUser) {
                    updateTimeText(progress.toLong())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                isSeeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // The seek position is reported once, on release, rather than on every progress
                // change; isSeeking is cleared afterwards so later events move the bar again.
                callback.onAudioProgress(card.taskId, card.trainingId, card.postId, card, seekBar.progress.toLong())
                isSeeking = false
            }
        })

        // Subscribe on a background scheduler, observe on the main thread
        disposables.add(callback.fetchAudio(HashUtils.hashOf(card.guid, card.audioLink, card.trainingId, card.taskId, card.postId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onAudioStateEvent(it) })
    }

    private fun onPlayClicked(card: AudioCard, v: View) {
        callback.onAudioPlay(card.taskId, card.trainingId, card.postId, card)
    }

    private fun onPauseClicked(card: AudioCard, v: View) {
        callback.onAudioStop(card.taskId, card.trainingId, card.postId, card)
    }

    private fun onAudioStateEvent(audioStateEvent: AudioStateEvent) {
        // Skipped while dragging so an incoming elapsed value does not pull the thumb back.
        if (!isSeeking) {
            binding.controls.audioProgress.progress = audioStateEvent.elapsed.toInt()
            updateTimeText(audioStateEvent.elapsed)
        }
        binding.controls.playIcon.visibility = View.VISIBLE

        when (audioStateEvent.state) {
            AudioState.PLAYING -> {
                binding.controls.playIcon.setImageResource(R.drawable.ic_player_pause)
                updateSpeedText(audioStateEvent.speed)
            }
            AudioState.PAUSED,
            AudioState.IDLE -> {
                binding.controls.playIcon.setImageResource(R.drawable.ic_player_play)
                updateSpeedText(audioStateEvent.speed)
            }
            // SPEED changes only the label and keeps the current icon.
            AudioState.SPEED -> updateSpeedText(audioStateEvent.speed)
            // Errors reset the icon to play but leave the speed label as it was.
            AudioState.ERROR -> {
                binding.controls.playIcon.setImageResource(R.drawable.ic_player_play)
                Toast.makeText(itemView.context, R.string.toast_audio_error, Toast.LENGTH_SHORT).show()
            }
            else -> {
            }
        }
    }

    private fun updateTimeText(elapsed: Long) {
        binding.controls.timeCurrent.text = String.format(Locale.US, itemView.resources.getString(R.string.audio_card_time_format),
                TimeUnit.MILLISECONDS.toMinutes(elapsed),
                TimeUnit.MILLISECONDS.toSeconds(elapsed) % 60)
    }

    /**
     * Float.toString gives text such as "1.5" for 1.5f, which is then passed through
     * StringUtils.stripTrailingZeros.
     */
    private fun updateSpeedText(speed: Float) {
        binding.controls.speedSelector.text = StringUtils.stripTrailingZeros(speed.toString())
    }

    override fun bindFeedItem(item: FeedDataItem, defaultShowFirst: Boolean, defaultShowFiles: Boolean) {
        super.bindFeedItem(item, defaultShowFirst, defaultShowFiles)
        // Drops the previous binding's subscription so events for an earlier card cannot reach
        // these views after recycling; bindAudio then adds a new one. The other two bind overrides
        // keep the same order.
        disposables.clear()
        bindAudio()
    }

    override fun bindTaskPayloads(item: TaskDataItem, payloads: List<Any>, defaultShowFirst: Boolean, defaultShowFiles: Boolean) {
        super.bindTaskPayloads(item, payloads, defaultShowFirst, defaultShowFiles)
        disposables.clear()
        bindAudio()
    }

    override fun bindTrainingItem(item: ValviNixItem, defaultShowFirst: Boolean) {
        super.bindTrainingItem(item, defaultShowFirst)
        disposables.clear()
        bindAudio()
    }

    /**
     * Disables all three controls on top of the base locked appearance; showReadyState turns them
     * back on.
     */
    override fun showLockedState() {
        super.showLockedState()
        binding.controls.apply {
            playIcon.isEnabled = false
            audioProgress.isEnabled = false
            speedSelector.isEnabled = false
        }
    }

    override fun showReadyState(dueDate: String?) {
        super.showReadyState(dueDate)
        binding.controls.apply {
            playIcon.isEnabled = true
            audioProgress.isEnabled = true
            speedSelector.isEnabled = true
        }
    }
}
