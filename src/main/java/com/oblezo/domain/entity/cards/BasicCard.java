/*
 * Abstract base for content cards. The constructor fixes the identity (guid, Type, label, image
 * URL, timestamp), while setters change the description, hashtags, media images, social counters
 * and flags, list position, owner ids, progress and attached files. Subclasses pass their own Type
 * constant to the constructor and build their equals and hashCode on top of this class's. The
 * owner ids decide behaviour: a card is likable and favoritable only when it belongs to a post and
 * to no task or training, and getParentId reports that post id. The image URLs this class returns
 * come from the media image list, not from the imageUrl field.
 */
package com.oblezo.domain.entity.cards;

import com.oblezo.domain.entity.basic.ContentOwner;
import com.oblezo.domain.entity.basic.IFavoritable;
import com.oblezo.domain.entity.basic.ILikable;
import com.oblezo.domain.entity.basic.IShareable;
import com.oblezo.domain.entity.disk.FileItem;
import com.oblezo.domain.entity.quality.MediaQuality;

import content.ImageContent;
import content.ContentItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public abstract class BasicCard implements ImageContent, Serializable, ContentItem, IShareable, ILikable,
                                           IFavoritable, ContentOwner {

    private final String guid;

    private final Type type;

    private final String label;
    private final String imageUrl;

    private String description;

    /**
     * setHashTags replaces this by reference, so the card keeps the caller's list rather than a
     * copy.
     */
    private List<String> hashtags = new ArrayList<>();

    /**
     * Starts empty, and setImageContent never writes null, so getImageContent, equals and hashCode
     * can use it without a null check.
     */
    private List<MediaQuality> mediaImage = Collections.emptyList();

    private final long timestamp;
    private int favoritesCount;
    private int likesCount;
    private boolean isFavorite = false;
    private boolean isLiked = false;
    private boolean isShared = false;

    private boolean isShareable = false;
    private int sharedCount = 0;
    private int sharedViewCount = 0;

    /**
     * Defaults to 0 and is part of equals, so two cards that differ only in position are not
     * equal.
     */
    private int position = 0;

    /**
     * These six owner ids are left out of equals, hashCode and toString, so cards that differ only
     * in their owner compare equal.
     */
    private String postId = null;
    private String taskId = null;
    private String trainingId = null;
    private String lessonId = null;
    private String stageId = null;
    private String trajectoryId = null;
    private Long progressTimestamp = null;

    /**
     * Final and only refilled by setFiles, so getFiles always wraps this same list object.
     */
    private final List<FileItem> files = new ArrayList<>();

    /**
     * UNKNOWN until setProgressState is called.
     */
    private CardProgressState progressState = CardProgressState.UNKNOWN;

    public BasicCard(String guid,
                     Type type,
                     String label,
                     String imageUrl,
                     String description,
                     long timestamp,
                     int favoritesCount,
                     int likesCount) {
        this.guid = guid;
        this.type = type;
        this.label = label;
        this.imageUrl = imageUrl;
        this.description = description;
        this.timestamp = timestamp;
        this.favoritesCount = favoritesCount;
        this.likesCount = likesCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BasicCard)) return false;
        BasicCard basicCard = (BasicCard) o;
        // description, guid and label are compared with equals directly, so they must be non-null;
        // imageUrl and progressTimestamp may be null. isFavorite and isLiked take part here but
        // not in hashCode, which stays consistent because equal cards still hash the same.
        return timestamp == basicCard.timestamp &&
               isFavorite == basicCard.isFavorite &&
               favoritesCount == basicCard.favoritesCount &&
               isLiked == basicCard.isLiked &&
               likesCount == basicCard.likesCount &&
               isShared == basicCard.isShared &&
               isShareable == basicCard.isShareable &&
               sharedCount == basicCard.sharedCount &&
               sharedViewCount == basicCard.sharedViewCount &&
               position == basicCard.position &&
               guid.equals(basicCard.guid) &&
               type == basicCard.type &&
               label.equals(basicCard.label) &&
               Objects.equals(imageUrl, basicCard.imageUrl) &&
               description.equals(basicCard.description) &&
               hashtags.equals(basicCard.hashtags) &&
               mediaImage.equals(basicCard.mediaImage) &&
               progressState == basicCard.progressState &&
               Objects.equals(progressTimestamp, basicCard.progressTimestamp) &&
               Objects.equals(files, basicCard.files);
    }

    @Override
    public Type getCardType() {
        return getType();
    }

    @Override
    public String getChildId() {
        return getGuid();
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public IFavoritable.Type getFavoriteType() {
        // Follows isFavoritable: a card owned only by a post reports POST, and any other card
        // reports DISABLED.
        if (isFavoritable()) return IFavoritable.Type.POST;
        else return IFavoritable.Type.DISABLED;
    }

    @Override
    public int getFavoritesCount() {
        return favoritesCount;
    }

    public List<FileItem> getFiles() {
        // Read-only view of the internal list, so later setFiles calls show through a view
        // obtained earlier.
        return Collections.unmodifiableList(files);
    }

    public String getGuid() {
        return guid;
    }

    @Override
    public List<String> getHashtags() {
        return Collections.unmodifiableList(hashtags);
    }

    @Override
    public String getImageByWidth(int widthInDp) {
        // Both image accessors pass mediaImage to ImageContent.Defaults, so the imageUrl given to
        // the constructor does not affect what they return.
        return ImageContent.Defaults.imageByWidth(widthInDp, getImageContent());
    }

    @Override
    public List<MediaQuality> getImageContent() {
        return mediaImage;
    }

    @Override
    public String getImageUrl() {
        return ImageContent.Defaults.imageUrl(getImageContent());
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getLessonId() {
        return lessonId;
    }

    @Override
    public ILikable.Type getLikableType() {
        if (isLikable()) return ILikable.Type.POST;
        else return ILikable.Type.DISABLED;
    }

    @Override
    public int getLikesCount() {
        return likesCount;
    }

    @Override
    public String getParentId() {
        // For sharing, the parent is the owning post, while getChildId returns this card's guid.
        return postId;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public String getPostId() {
        return postId;
    }

    /**
     * Example: tags ["a", "b"] give "#a #b " with a trailing space, and no tags give an empty
     * string.
     */
    public String getPreparedHashTags() {
        StringBuilder remember = new StringBuilder();
        for (String tag : hashtags) {
            remember.append("#");
            remember.append(tag);
            remember.append(" ");
        }
        return remember.toString();
    }

    public CardProgressState getProgressState() {
        return progressState;
    }

    public Long getProgressTimestamp() {
        return progressTimestamp;
    }

    @Override
    public ContentItem.SearchableType getSearchableType() {
        // Every card built on this class reports UNDEFINED unless a subclass overrides this
        // method.
        return ContentItem.SearchableType.UNDEFINED;
    }

    @Override
    public IShareable.Type getShareableType() {
        // Depends only on the flag set through setShareable, not on the owner ids.
        if (isShareable()) return IShareable.Type.POST;
        else return IShareable.Type.DISABLED;
    }

    @Override
    public int getSharedCount() {
        return sharedCount;
    }

    @Override
    public int getSharedViewCount() {
        return sharedViewCount;
    }

    @Override
    public String getStageId() {
        return stageId;
    }

    @Override
    public String getTaskId() {
        return taskId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String getTrainingId() {
        return trainingId;
    }

    @Override
    public String getTrajectoryId() {
        return trajectoryId;
    }

    public Type getType() {
        return type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(guid,
                type,
                label,
                imageUrl,
                description,
                hashtags,
                mediaImage,
                timestamp,
                favoritesCount,
                likesCount,
                isShared,
                isShareable,
                sharedCount,
                sharedViewCount,
                position,
                progressState,
                progressTimestamp,
                files);
    }

    @Override
    public boolean isFavoritable() {
        // Example: postId "p" with taskId and trainingId both null gives true; setting taskId or
        // trainingId, or clearing postId, gives false. isLikable applies the same rule.
        return taskId == null && trainingId == null && postId != null;
    }

    @Override
    public boolean isFavorite() {
        return isFavorite;
    }

    @Override
    public boolean isLikable() {
        return taskId == null && trainingId == null && postId != null;
    }

    @Override
    public boolean isLiked() {
        return isLiked;
    }

    @Override
    public boolean isShareable() {
        return isShareable;
    }

    @Override
    public boolean isShared() {
        return isShared;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFavorite(boolean flag) {
        isFavorite = flag;
    }

    public void setFavoritesCount(int count) {
        favoritesCount = count;
    }

    /**
     * Clears the card's own list and then copies in the given items, so passing the view returned
     * by getFiles would leave the list empty.
     */
    public void setFiles(List<FileItem> files) {
        this.files.clear();
        this.files.addAll(files);
    }

    public void setHashTags(List<String> tags) {
        hashtags = tags;
    }

    @Override
    public void setImageContent(List<MediaQuality> imageContent) {
        // A null argument is ignored and the previous images stay in place.
        if (imageContent != null) {
            this.mediaImage = imageContent;
        }
    }

    @Override
    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setLiked(boolean flag) {
        isLiked = flag;
    }

    public void setLikesCount(int count) {
        likesCount = count;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setProgressState(CardProgressState progressState) {
        this.progressState = progressState;
    }

    public void setProgressTimestamp(Long progressTimestamp) {
        this.progressTimestamp = progressTimestamp;
    }

    public void setShareable(boolean shareable) {
        isShareable = shareable;
    }

    public void setShared(boolean shared) {
        isShared = shared;
    }

    public void setSharedCount(int count) {
        sharedCount = count;
    }

    public void setSharedViewCount(int count) {
        sharedViewCount = count;
    }

    @Override
    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    @Override
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    @Override
    public void setTrainingId(String trainingId) {
        this.trainingId = trainingId;
    }

    @Override
    public void setTrajectoryId(String trajectoryId) {
        this.trajectoryId = trajectoryId;
    }

    @Override
    public String toString() {
        // Leaves out the owner ids, progressTimestamp and files.
        return "BasicCard{" +
                "guid='" + guid + '\'' +
                ", type=" + type +
                ", label='" + label + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", description='" + description + '\'' +
                ", hashtags=" + hashtags +
                ", mediaImage=" + mediaImage +
                ", timestamp=" + timestamp +
                ", favoritesCount=" + favoritesCount +
                ", likesCount=" + likesCount +
                ", isShared=" + isShared +
                ", isShareable=" + isShareable +
                ", sharedCount=" + sharedCount +
                ", sharedViewCount=" + sharedViewCount +
                ", position=" + position +
                ", progressState=" + progressState +
                '}';
    }

    public enum Type {
        PHOTO("photo"),
        VIDEO("video"),
        AUDIO("audio"),
        TIMELINE("timeline"),
        LONGREAD("longread"),
        TEST("test"),
        CASE("case"),
        PHOTOMARK("photomark"),
        SURVEY("survey"),
        OPENQUESTION("openquestion"),
        EXAM("exam"),
        SCORM("scorm"),
        UNSUPPORTED("unsupported");

        private final String typeValue;

        Type(String typeValue) {
            this.typeValue = typeValue;
        }

        /**
         * Linear search by exact, case-sensitive typeValue. Example: "video" gives VIDEO, while
         * "Video", an unknown string or null gives UNSUPPORTED.
         */
        public static Type getByTypeOrUnsupported(String typeValue) {
            for (Type type : values()) {
                if (type.getTypeValue().equals(typeValue)) {
                    return type;
                }
            }
            return UNSUPPORTED;
        }

        public String getTypeValue() {
            return typeValue;
        }
    }
}
