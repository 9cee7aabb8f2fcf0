package com.oblezo.data.api.responses.photobank;

import om.c_2;

/**
 * Represents an AUDIO media quality information object.
 */
public final class ResponseAudioMediaQuality extends ResponseMediaQuality {
    @c_2("duration")
    private Double duration;

    /**
     * Boxed Double, so null is possible when no duration was set.
     */
    public final Double getDuration() {
        return duration;
    }
}
