/*
 * Gson-mapped description of one media item: a versions flag, id, type, URL and a list of
 * versions. The getters are final, so subclasses such as the audio variant can add fields but
 * cannot change these accessors.
 */
package com.oblezo.data.api.responses.photobank;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Represents media quality information object.
 */
public class ResponseMediaQuality {
    @SerializedName("has_versions")
    private Boolean hasVersions;

    @SerializedName("id")
    private String id;

    @SerializedName("type")
    private String type;

    @SerializedName("url")
    private String url;

    /**
     * Starts as an empty list, so getVersions returns an empty list rather than null when the JSON
     * omits the key.
     */
    @SerializedName("versions")
    private final List<ResponseMediaQualityItem> versions = new ArrayList<>();

    public final Boolean getHasVersions() {
        return hasVersions;
    }

    public final String getId() {
        return id;
    }

    public final String getType() {
        return type;
    }

    public final String getUrl() {
        return url;
    }

    public final List<ResponseMediaQualityItem> getVersions() {
        return versions;
    }
}
