package com.oblezo.data.api.responses.photobank;

import java.util.ArrayList;
import java.util.List;

import om.c_2;

/**
 * Represents media quality information object.
 */
public class ResponseMediaQuality {
    @c_2("has_versions")
    private Boolean hasVersions;

    @c_2("id")
    private String id;

    @c_2("type")
    private String type;

    @c_2("url")
    private String url;

    /**
     * Starts empty, so getVersions gives an empty list rather than null when nothing fills it.
     */
    @c_2("versions")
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

    /**
     * Returns the live list, not a copy.
     */
    public final List<ResponseMediaQualityItem> getVersions() {
        return versions;
    }
}
