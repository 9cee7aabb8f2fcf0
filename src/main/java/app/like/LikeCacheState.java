/*
 * Immutable snapshot of a locally cached like: whether it has been synced, whether it is a like
 * rather than a removal, and the cached count. Equality, hashing and the text form all cover all
 * three fields, so two snapshots with the same values compare equal.
 */
package app.like;

public final class LikeCacheState {
    private final boolean isSynced;
    private final boolean isLike;
    private final int likesCount;

    public LikeCacheState(boolean isSynced, boolean isLike, int likesCount) {
        this.isSynced = isSynced;
        this.isLike = isLike;
        this.likesCount = likesCount;
    }

    public final int getLikesCount() {
        return this.likesCount;
    }

    public final boolean isLike() {
        return this.isLike;
    }

    public final boolean isSynced() {
        return this.isSynced;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LikeCacheState)) return false;
        LikeCacheState that = (LikeCacheState) other;
        return this.isSynced == that.isSynced && this.isLike == that.isLike && this.likesCount == that.likesCount;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination in field order (isSynced, isLike, likesCount),
        // consistent with equals; a change to one needs the same change to the other.
        int result = Boolean.hashCode(this.isSynced);
        result = 31 * result + Boolean.hashCode(this.isLike);
        result = 31 * result + Integer.hashCode(this.likesCount);
        return result;
    }

    @Override
    public String toString() {
        return "LikeCacheStateObject(isSynced=" + this.isSynced + ", isLike=" + this.isLike + ", likesCount=" + this.likesCount + ")";
    }
}
