/*
 * Groups one Feed with the lists of cards, hashtags, favorites, disk objects, likes, level ids and
 * media quality objects tied to it, plus comment statistics, all held in public mutable fields.
 */
package app.feed;

import app.card.CardObject;
import app.disk.DiskObject;
import app.favorite2.FavoriteObject;
import app.hashtag.CardHashTagObject;
import app.like.LikeObject;
import app.media.MediaQualityObject;
import app.comment.CommentsStatisticsProjection;

import java.util.List;

public class FeedDataObject {

    public Feed feedObject;
    public List<CardObject> cardObjects;

    public List<CardHashTagObject> attachments;

    public List<FavoriteObject> favorites;

    public List<DiskObject> badges;

    public List<LikeObject> likes;

    public List<Integer> levelIds;

    public List<MediaQualityObject> reviews;

    public CommentsStatisticsProjection stats;

    /**
     * Prints only the feed, cards, likes and favorites; the other fields are left out, and the
     * labels are singular although the values are lists.
     */
    @Override
    public String toString() {
        return "FeedDataObject{" +
                "feedObject=" + feedObject +
                ", cardObject=" + cardObjects +
                ", like=" + likes +
                ", favorite=" + favorites +
                '}';
    }
}
