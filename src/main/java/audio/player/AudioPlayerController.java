/*
 * Drives AudioPlayerService by starting it with explicit intents instead of calling it directly.
 * Every command uses the same intent action, and the real command travels in the PLAYER_ACTION
 * extra. bind must run first because each command builds its intent from the stored context. play,
 * seek and setSpeed attach the card and its identifiers through buildIntent, while pause sends
 * only the command.
 */
package audio.player;

import android.content.Context;
import android.content.Intent;

import com.oblezo.delivery.audioservice.AudioPlayerService;
import com.oblezo.domain.entity.cards.AudioCard;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public class AudioPlayerController implements DefaultLifecycleObserver, AudioPlayerControls {
    /**
     * Set only by bind; it stays null until bind runs, and every command needs it to build and
     * start its intent.
     */
    private Context context;

    /**
     * The service reads these extras by key. taskId is stored under TRAINING_ID and notificationId
     * under TASK_ID, so keep both sides in step when renaming.
     */
    private Intent buildIntent(AudioCard audioCard, String postId, String taskId, String notificationId, String playerAction, long position) {
        Intent intent = new Intent(this.context, AudioPlayerService.class);
        intent.setAction("ru.skillcup.audioplayer.BROADCAST_ACTION");
        intent.putExtra("PLAYER_ACTION", playerAction);
        intent.putExtra("AUDIO_CARD", audioCard);
        intent.putExtra("POST_ID", postId);
        intent.putExtra("TRAINING_ID", taskId);
        intent.putExtra("TASK_ID", notificationId);
        intent.putExtra("POSITION", position);
        return intent;
    }

    @Override
    public void seek(AudioCard audioCard, String postId, String taskId, String notificationId, long position) {
        Intent intent = buildIntent(audioCard, postId, taskId, notificationId, "ru.skillcup.audioplayer.ACTION_SEEK", position);
        this.context.startService(intent);
    }

    /**
     * Registers this controller with the owner's lifecycle and keeps the given context for all
     * later commands.
     */
    public void bind(Context context, LifecycleOwner binder) {
        this.context = context;
        binder.getLifecycle().addObserver(this);
    }

    /**
     * Carries no card, ids or position, so the service has to act on whatever it is already
     * playing.
     */
    public void pause() {
        Intent intent = new Intent(this.context, AudioPlayerService.class);
        intent.setAction("ru.skillcup.audioplayer.BROADCAST_ACTION");
        intent.putExtra("PLAYER_ACTION", "ru.skillcup.audioplayer.ACTION_PAUSE");
        this.context.startService(intent);
    }

    @Override
    public void setSpeed(AudioCard audioCard, String postId, String taskId, String notificationId) {
        // Passes -1 as the position because only seek carries a real one.
        Intent intent = buildIntent(audioCard, postId, taskId, notificationId, "ru.skillcup.audioplayer.ACTION_SPEED", -1L);
        this.context.startService(intent);
    }

    @Override
    public void play(AudioCard audioCard, String postId, String taskId, String notificationId) {
        Intent intent = buildIntent(audioCard, postId, taskId, notificationId, "ru.skillcup.audioplayer.ACTION_PLAY", -1L);
        this.context.startService(intent);
    }
}
