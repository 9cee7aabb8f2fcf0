/*
 * Player commands that name the audio card with its post, task and notification ids; only seek
 * also carries a position.
 */
package audio.player;

import com.oblezo.domain.entity.cards.AudioCard;

public interface AudioPlayerControls {
    void play(AudioCard audioCard, String postId, String taskId, String notificationId);

    void seek(AudioCard audioCard, String postId, String taskId, String notificationId, long position);

    void setSpeed(AudioCard audioCard, String postId, String taskId, String notificationId);
}
