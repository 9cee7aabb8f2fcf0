/*
 * Sends audio playback commands to AudioPlayerService by starting it with an intent whose
 * PLAYER_ACTION extra names the command. register must run before any command, because it supplies
 * the context that every intent and startService call uses. play, setSpeed and seekTo carry the
 * card and its post, training and task ids, while pause sends only the action.
 */
package com.oblezo.delivery.audioservice;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.oblezo.domain.entity.cards.AudioCard;

import audioplayer.AudioPlayerControls;

public class AudioServiceDelegate implements LifecycleObserver, AudioPlayerControls {

    /**
     * Set only by register and null until then, so a command sent before register has no context
     * to start the service with.
     */
    private Context context;

    /**
     * time is written as the POSITION extra; play and setSpeed pass -1 because they carry no
     * position.
     */
    private Intent buildIntent(AudioCard audioCard, String postId, String trainingId, String taskId, String action, long time) {
        final Intent intent = new Intent(context, AudioPlayerService.class);
        intent.setAction("ru.skillcup.audioplayer.BROADCAST_ACTION");
        intent.putExtra("PLAYER_ACTION", action);
        intent.putExtra("AUDIO_CARD", audioCard);
        intent.putExtra("POST_ID", postId);
        intent.putExtra("TRAINING_ID", trainingId);
        intent.putExtra("TASK_ID", taskId);
        intent.putExtra("POSITION", time);
        return intent;
    }

    @Override
    public void seekTo(AudioCard audioCard, String postId, String trainingId, String taskId, long position) {
        Intent intent = buildIntent(audioCard, postId, trainingId, taskId, "ru.skillcup.audioplayer.ACTION_SEEK", position);
        context.startService(intent);
    }

    @Override
    public void setSpeed(AudioCard audioCard, String postId, String trainingId, String taskId) {
        Intent intent = buildIntent(audioCard, postId, trainingId, taskId, "ru.skillcup.audioplayer.ACTION_SPEED", -1);
        context.startService(intent);
    }

    /**
     * Stores the context that all later commands use and subscribes this object to the owner's
     * lifecycle.
     */
    public void register(Context context, LifecycleOwner lifecycleOwner) {
        this.context = context;
        lifecycleOwner.getLifecycle()
                .addObserver(this);
    }

    /**
     * Builds its intent directly rather than through buildIntent, so no card, ids or POSITION
     * extra are attached.
     */
    public void pause() {
        final Intent intent = new Intent(context, AudioPlayerService.class);
        intent.setAction("ru.skillcup.audioplayer.BROADCAST_ACTION");
        intent.putExtra("PLAYER_ACTION", "ru.skillcup.audioplayer.ACTION_PAUSE");
        context.startService(intent);
    }

    @Override
    public void play(AudioCard audioCard, String postId, String trainingId, String taskId) {
        Intent intent = buildIntent(audioCard, postId, trainingId, taskId, "ru.skillcup.audioplayer.ACTION_PLAY", -1);
        context.startService(intent);
    }
}
