package com.oblezo.data.api.responses.photobank;

import com.google.gson.annotations.SerializedName;

/**
 * Represents an AUDIO media quality information object.
 */
public final class ResponseAudioMediaQuality extends ResponseMediaQuality {
    @SerializedName("duration")
    private Double duration;

    /**
     * Boxed Double, so null is possible when no duration was set.
     */
    public final Double getDuration() {
        return duration;
    }
}
