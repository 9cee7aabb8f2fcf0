/*
 * Holds one training item's data as an immutable value: identifiers, texts, category, position,
 * score figures, progress flags, image addresses, a ratio and a status. The constructor copies
 * each argument into a final field and each getter returns that field unchanged, so nothing is
 * validated, derived or normalized here, and null strings pass straight through.
 */
package app.training.data;

public class TrainingItemData {
    private final long categoryId;
    private final String categoryName;
    private final int position;
    private final String itemId;
    private final String title;
    private final String summary;
    private final float ratio;
    private final int averageScore;
    private final int maxScore;
    private final int itemCount;
    private final boolean hasProgress;
    private final boolean isCompleted;
    private final String imageUrl;
    private final String thumbnailUrl;
    private final boolean allowSkip;
    private final int status;

    /**
     * Argument order differs from field order (categoryName comes before categoryId, and ratio and
     * status come last). Neighbouring parameters often share a type, such as the four leading
     * Strings, the two image Strings, or averageScore and maxScore, so swapped arguments still
     * compile; callers must follow this exact order.
     */
    public TrainingItemData(String itemId, String title, String summary, String categoryName, long categoryId,
                            int position, boolean hasProgress, int itemCount, String imageUrl, String thumbnailUrl,
                            boolean isCompleted, int averageScore, int maxScore, boolean allowSkip, float ratio,
                            int status) {
        this.itemId = itemId;
        this.title = title;
        this.summary = summary;
        this.categoryName = categoryName;
        this.categoryId = categoryId;
        this.position = position;
        this.hasProgress = hasProgress;
        this.imageUrl = imageUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.itemCount = itemCount;
        this.isCompleted = isCompleted;
        this.averageScore = averageScore;
        this.maxScore = maxScore;
        this.allowSkip = allowSkip;
        this.ratio = ratio;
        this.status = status;
    }

    public long getCategoryId() {
        return this.categoryId;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public int getPosition() {
        return this.position;
    }

    public String getItemId() {
        return this.itemId;
    }

    public String getTitle() {
        return this.title;
    }

    public int getAverageScore() {
        return this.averageScore;
    }

    public int getMaxScore() {
        return this.maxScore;
    }

    public String getSummary() {
        return this.summary;
    }

    public boolean getHasProgress() {
        return this.hasProgress;
    }

    public boolean getIsCompleted() {
        return this.isCompleted;
    }

    public boolean getAllowSkip() {
        return this.allowSkip;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public int getItemCount() {
        return this.itemCount;
    }

    /**
     * Returned as given; no range is enforced and it is not computed from averageScore or
     * maxScore.
     */
    public float getRatio() {
        return this.ratio;
    }

    public int getStatus() {
        return this.status;
    }

}
