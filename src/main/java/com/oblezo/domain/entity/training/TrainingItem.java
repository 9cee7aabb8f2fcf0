/*
 * Models one training as shown in lists, search, favorites and sharing. The constructor fixes the
 * content and counters, while setters later attach position, progress, files, images and the
 * lesson, stage, task and trajectory ids. A non-null taskId turns favoriting and sharing off.
 * Several interface getters forward to the plain ones, e.g. getDescription to getText and
 * getParentId to getGuid. Items sort by label, while equality covers most of the state.
 */
package com.oblezo.domain.entity.training;

import com.oblezo.domain.entity.basic.Entity;
import com.oblezo.domain.entity.basic.IFavoritable;
import com.oblezo.domain.entity.basic.IShareable;
import com.oblezo.domain.entity.basic.Progressable;
import com.oblezo.domain.entity.cards.BasicCard;
import com.oblezo.domain.entity.disk.FileItem;
import com.oblezo.domain.entity.quality.MediaQuality;

import content.ImageContent;

import content.ContentItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class TrainingItem implements Serializable, Comparable<TrainingItem>, ImageContent, ContentItem, IFavoritable, IShareable, Progressable, Entity {

    private static final String TAG = "TrainingItem";
    private final long approxTime;
    private final List<String> cards;
    private final List<String> categoryGuids;
    /**
     * Starts empty and never becomes null, because setImageContent ignores null.
     */
    private List<MediaQuality> imageList;
    /**
     * Public and mutable; setFiles refills this same list in place rather than replacing it, and
     * getFiles hands out a read-only view of it.
     */
    public List<FileItem> files;
    private final int favoritesCount;
    private final boolean isFavorite;
    private final String guid;
    private final List<String> hashtags;
    private final String image;
    private final String label;
    private String lessonId;
    private final int likesCount;
    private int position;
    private int progress;
    private Long progressTimestamp;
    private final boolean isShareable;
    private final int sharedCount;
    private final int sharedViewCount;
    private final boolean isShared;
    private String text;
    private String stageId;
    private String taskId;
    private String trajectoryId;
    private final float rating;
    private final int ratingCount;

    /**
     * cards is wrapped in a read-only view and must be non-null, while hashtags and categoryGuids
     * keep the caller's lists. position and progress start at 0, and files starts empty.
     */
    public TrainingItem(String guid , String label, String text, String image, long approxTime, List<String> cards, List<String> hashtags, List<String> categoryGuids, int favoritesCount, boolean isFavorite, int likesCount, boolean isShareable, int sharedCount, int sharedViewCount, boolean isShared, float rating, int ratingCount) {
        this.imageList = Collections.emptyList();
        this.position = 0;
        this.progress = 0;
        this.files = new ArrayList<>();
        this.guid = guid;
        this.label = label;
        this.text = text;
        this.image = image;
        this.approxTime = approxTime;
        this.cards = Collections.unmodifiableList(cards);
        this.hashtags = hashtags;
        this.categoryGuids = categoryGuids;
        this.favoritesCount = favoritesCount;
        this.isFavorite = isFavorite;
        this.likesCount = likesCount;
        this.isShareable = isShareable;
        this.sharedCount = sharedCount;
        this.sharedViewCount = sharedViewCount;
        this.isShared = isShared;
        this.rating = rating;
        this.ratingCount = ratingCount;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TrainingItem trainingItem = (TrainingItem) obj;
        // Requires the same runtime class. guid, label, text and hashtags are compared with equals
        // on this side, so they must be non-null here; rating, ratingCount, lessonId, stageId and
        // trajectoryId are not compared.
        return this.approxTime == trainingItem.approxTime && this.favoritesCount == trainingItem.favoritesCount && this.isFavorite == trainingItem.isFavorite && this.likesCount == trainingItem.likesCount &&
            this.position == trainingItem.position && this.isShareable == trainingItem.isShareable && this.sharedCount == trainingItem.sharedCount &&
            this.sharedViewCount == trainingItem.sharedViewCount && this.isShared == trainingItem.isShared && this.progress == trainingItem.progress &&
            Objects.equals(this.taskId, trainingItem.taskId) && this.guid.equals(trainingItem.guid) && this.label.equals(trainingItem.label) && this.text.equals(trainingItem.text) &&
            Objects.equals(this.image, trainingItem.image) && Objects.equals(this.cards, trainingItem.cards) && this.hashtags.equals(trainingItem.hashtags) && Objects.equals(
            this.categoryGuids,
            trainingItem.categoryGuids
        ) && Objects.equals(this.imageList, trainingItem.imageList) && Objects.equals(this.progressTimestamp, trainingItem.progressTimestamp) && Objects.equals(
            this.files,
            trainingItem.files
        );
    }

    /**
     * No unit conversion: the constructor's approxTime is returned as is.
     */
    public long getApproxMinutes() {
        return this.approxTime;
    }

    @Override
    public BasicCard.Type getCardType() {
        // A training has no card type, so callers get null.
        return null;
    }

    public List<String> getCards() {
        return this.cards;
    }

    public List<String> getCategoryGuid() {
        return this.categoryGuids;
    }

    @Override
    public String getChildId() {
        // No child id; getParentId supplies the guid instead.
        return null;
    }

    @Override
    public String getDescription() {
        return getText();
    }

    @Override
    public IFavoritable.Type getFavoriteType() {
        // TRAINING only while no taskId is set; e.g. after setTaskId("t1") this returns DISABLED.
        return isFavoritable() ? IFavoritable.Type.TRAINING : IFavoritable.Type.DISABLED;
    }

    @Override
    public int getFavoritesCount() {
        return this.favoritesCount;
    }

    public List<FileItem> getFiles() {
        // Read-only view, so later setFiles calls show through to whoever holds it.
        return Collections.unmodifiableList(this.files);
    }

    @Override
    public String getGuid() {
        return this.guid;
    }

    @Override
    public List<String> getHashtags() {
        return this.hashtags;
    }

    public String getImage() {
        return this.image;
    }

    @Override
    public String getImageByWidth(int viewWidth) {
        // Delegates to the shared default, passing imageList, which stays empty until
        // setImageContent gets a non-null list.
        return ImageContent.Defaults.imageByWidth(viewWidth, getImageContent());
    }

    @Override
    public List<MediaQuality> getImageContent() {
        return this.imageList;
    }

    @Override
    public String getImageUrl() {
        return getImage();
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    public String getLessonId() {
        return this.lessonId;
    }

    public int getLikesCount() {
        return this.likesCount;
    }

    @Override
    public String getParentId() {
        // The item's own guid serves as its parent id.
        return getGuid();
    }

    public int getPosition() {
        return this.position;
    }

    @Override
    public int getProgress() {
        return this.progress;
    }

    public Long getProgressTimestamp() {
        return this.progressTimestamp;
    }

    public float getRating() {
        return this.rating;
    }

    public int getRatingCount() {
        return this.ratingCount;
    }

    @Override
    public ContentItem.SearchableType getSearchableType() {
        return ContentItem.SearchableType.TRAINING;
    }

    public int getShareCount() {
        return this.sharedCount;
    }

    public int getShareViewCount() {
        return this.sharedViewCount;
    }

    @Override
    public IShareable.Type getShareableType() {
        // Goes through isShareable, so both the constructor flag and an absent taskId are needed
        // for TRAINING.
        return isShareable() ? IShareable.Type.TRAINING : IShareable.Type.DISABLED;
    }

    @Override
    public int getSharedCount() {
        // Same value as getShareCount, the constructor's sharedCount.
        return getShareCount();
    }

    @Override
    public int getSharedViewCount() {
        return this.sharedViewCount;
    }

    public String getStageId() {
        return this.stageId;
    }

    public String getTaskId() {
        return this.taskId;
    }

    public String getText() {
        return this.text;
    }

    public String getTrajectoryId() {
        return this.trajectoryId;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, so equal items get equal hashes; mutable ones
        // such as position, progress, files and taskId change the hash once their setters run.
        return Objects.hash(
            this.taskId,
            this.guid,
            this.label,
            this.text,
            this.image,
            Long.valueOf(this.approxTime),
            this.cards,
            this.hashtags,
            this.categoryGuids,
            this.imageList,
            Integer.valueOf(this.favoritesCount),
            Boolean.valueOf(this.isFavorite),
            Integer.valueOf(this.likesCount),
            Integer.valueOf(this.position),
            Boolean.valueOf(this.isShareable),
            Integer.valueOf(this.sharedCount),
            Integer.valueOf(this.sharedViewCount),
            Boolean.valueOf(this.isShared),
            Integer.valueOf(this.progress),
            this.progressTimestamp,
            this.files
        );
    }

    @Override
    public boolean isFavoritable() {
        // Any attached task disables favoriting, whatever isFavorite holds.
        return this.taskId == null;
    }

    @Override
    public boolean isFavorite() {
        return this.isFavorite;
    }

    public boolean isShare() {
        return this.isShared;
    }

    @Override
    public boolean isShareable() {
        // Example: an item built as shareable gives false once taskId is "t1", and true while
        // taskId is null.
        return this.taskId == null && this.isShareable;
    }

    @Override
    public boolean isShared() {
        return isShare();
    }

    public void setFiles(List<FileItem> files) {
        this.files.clear();
        // Copies the given elements into the existing list, so later changes to the argument do
        // not reach this item, while views from getFiles show the new contents.
        this.files.addAll(files);
    }

    @Override
    public void setImageContent(List<MediaQuality> imageList) {
        // A null list leaves the previous images in place.
        if (imageList != null) {
            this.imageList = imageList;
        }
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void setProgress(int progress) {
        // Any int is stored as given, with no range check.
        this.progress = progress;
    }

    public void setProgressTimestamp(Long progressTimestamp) {
        this.progressTimestamp = progressTimestamp;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    /**
     * A non-null id switches favoriting and sharing to DISABLED and changes the results of equals
     * and hashCode.
     */
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTrajectoryId(String trajectoryId) {
        this.trajectoryId = trajectoryId;
    }

    @Override
    public int compareTo(TrainingItem trainingItem) {
        // Orders by label only, using String.compareTo in code-point order, so "Zeta" sorts before
        // "alpha"; items with equal labels compare as 0 even when equals is false.
        return this.label.compareTo(trainingItem.label);
    }
}
