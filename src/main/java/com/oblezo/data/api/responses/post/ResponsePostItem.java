package com.oblezo.data.api.responses.post;

import om.a_2;
import om.c_2;

/**
 * Every getter returns a boxed value that may be null, so check before unboxing.
 */
public class ResponsePostItem {
    @a_2
    @c_2("id")
    private String id;

    @a_2
    @c_2("card")
    private String cardId;

    @a_2
    @c_2("favorites_count")
    private Integer favoritesCount;

    @a_2
    @c_2("likes_count")
    private Integer likesCount;

    @c_2("is_favorite")
    private Boolean isFavorite;

    @c_2("is_liked")
    private Boolean isLiked;

    @c_2("is_shareable")
    private Boolean isShareable;

    /**
     * Tag value is_share differs from is_shareable below; isShared and isShareable are separate
     * flags.
     */
    @c_2("is_share")
    private Boolean isShared;

    /**
     * The tag value referral_shares_count differs from the field name shareCount.
     */
    @c_2("referral_shares_count")
    private Integer shareCount;

    @c_2("referral_views_count")
    private Integer shareViewCount;

    @c_2("timestamp")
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
