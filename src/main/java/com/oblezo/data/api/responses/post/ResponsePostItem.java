/*
 * Gson mapping of a post's id, card reference, favourite and like counts and states, sharing
 * state, referral counts and timestamp, each read through a plain getter.
 */
package com.oblezo.data.api.responses.post;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponsePostItem {
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("card")
    private String cardId;

    @Expose
    @SerializedName("favorites_count")
    private Integer favoritesCount;

    @Expose
    @SerializedName("likes_count")
    private Integer likesCount;

    @SerializedName("is_favorite")
    private Boolean isFavorite;

    @SerializedName("is_liked")
    private Boolean isLiked;

    @SerializedName("is_shareable")
    private Boolean isShareable;

    @SerializedName("is_share")
    private Boolean isShared;

    /**
     * The JSON names differ from the field names here: referral_shares_count lands in shareCount
     * and referral_views_count in shareViewCount.
     */
    @SerializedName("referral_shares_count")
    private Integer shareCount;

    @SerializedName("referral_views_count")
    private Integer shareViewCount;

    @SerializedName("timestamp")
    private Long timestamp;

    public Integer getLikesCount() {
        return likesCount;
    }

    public Boolean getLiked() {
        return isLiked;
    }

    public Integer getFavoritesCount() {
        return favoritesCount;
    }

    public Boolean getFavorite() {
        return isFavorite;
    }

    public String getId() {
        return id;
    }

    public Boolean isShared() {
        return isShared;
    }

    public String getCardId() {
        return cardId;
    }

    public Integer getShareViewCount() {
        return shareViewCount;
    }

    public Integer getShareCount() {
        return shareCount;
    }

    public Boolean isShareable() {
        return isShareable;
    }

    public Long getTimestamp() {
        return timestamp;
    }
}
