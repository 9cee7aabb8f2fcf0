package com.oblezo.data.api.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Where an uploaded file can be fetched.
 */
public class ResponseUploadFile {

    @SerializedName("link")
    private String link;

    public String getLink() {
        return link;
    }
}
