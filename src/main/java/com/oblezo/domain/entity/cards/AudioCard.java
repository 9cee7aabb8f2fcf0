/*
 * Card of type AUDIO that adds an audio link, a list of MediaQuality variants and a duration to
 * the state kept by BasicCard. equals first defers to BasicCard.equals and then compares the three
 * audio fields. hashCode mixes the base hash with the same three fields.
 */
package com.oblezo.domain.entity.cards;

import com.oblezo.domain.entity.quality.MediaQuality;

import media.AudioSource;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class AudioCard extends BasicCard implements AudioSource, Serializable {

    private String audioLink;
    private List<MediaQuality> audioContent = Collections.emptyList();
    /**
     * Stays -1 until setAudioDuration is called.
     */
    private long audioDuration = -1;

    public AudioCard(String guid, String label, String imageUrl, String description, long timestamp,
                     int favoritesCount, int likesCount) {
        super(guid, Type.AUDIO, label, imageUrl, description, timestamp, favoritesCount, likesCount);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AudioCard)) return false;
        if (!super.equals(o)) return false;
        AudioCard audioCard = (AudioCard) o;
        return audioDuration == audioCard.audioDuration &&
               Objects.equals(audioLink, audioCard.audioLink) &&
               Objects.equals(audioContent, audioCard.audioContent);
    }

    @Override
    public List<MediaQuality> getAudioContent() {
        // setAudioContent accepts null, so this getter substitutes an empty list and callers never
        // receive null.
        return audioContent != null ? audioContent : Collections.emptyList();
    }

    public long getAudioDuration() {
        return audioDuration;
    }

    public String getAudioLink() {
        return audioLink;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), audioLink, audioContent, audioDuration);
    }

    @Override
    public void setAudioContent(List<MediaQuality> audioContent) {
        this.audioContent = audioContent;
    }

    public void setAudioDuration(long audioDuration) {
        this.audioDuration = audioDuration;
    }

    public void setAudioLink(String audioLink) {
        this.audioLink = audioLink;
    }

    @Override
    public String toString() {
        // Prints only the audio link, the audio content and the owner ids, not base fields such as
        // guid or label.
        return "AudioCard{" +
                "audioLink='" + audioLink + '\'' +
                ", audioContent=" + audioContent +
                ", cardPostId=" + getPostId() +
                ", cardTrainingId=" + getTrainingId() +
                ", cardTaskId=" + getTaskId() +
                '}';
    }
}
