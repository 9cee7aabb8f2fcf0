package com.oblezo.data.api.cardspecials

import com.oblezo.data.api.responses.photobank.ResponseAudioMediaQuality
import com.google.gson.annotations.SerializedName

/**
 * The special of an audio card: the audio in its qualities, with its duration in seconds.
 */
data class AudioCardSpecial(
    @SerializedName("audio")
    val audio: ResponseAudioMediaQuality?,
) : CardSpecial
