/*
 * Immutable value holding one cached favorite record: whether it is synced, whether it is marked
 * favorite, and its favorites count, with equality and hashing over all three fields.
 */
package app.favorite2;

public final class FavoriteCacheState {
    private final int favoritesCount;
    private final boolean isFavorite;
    private final boolean isSynced;

    /**
     * The argument order is synced, favorite, count, which is not the order the fields are
     * declared in, so check call sites when adding a field.
     */
    public FavoriteCacheState(boolean isSynced, boolean isFavorite, int favoritesCount) {
        this.isSynced = isSynced;
        this.isFavorite = isFavorite;
        this.favoritesCount = favoritesCount;
    }

    public final int getFavoritesCount() {
        return this.favoritesCount;
    }

    public final boolean isFavorite() {
        return this.isFavorite;
    }

    public final boolean isSynced() {
        return this.isSynced;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof FavoriteCacheState) {
            FavoriteCacheState that = (FavoriteCacheState) other;
            // All three fields must match; any single mismatch falls through to the final false.
            if (this.isSynced == that.isSynced) {
                if (this.isFavorite == that.isFavorite) {
                    if (this.favoritesCount == that.favoritesCount) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the fields in the same order as equals with the usual 31 multiplier, so two
        // equal states always produce the same hash.
        return (Boolean.hashCode(this.isSynced) * 31 + Boolean.hashCode(this.isFavorite)) * 31 + Integer.hashCode(this.favoritesCount);
    }

    @Override
    public String toString() {
        return "FavoriteCacheStateObject(isSynced=" + this.isSynced + ", isFavorite=" + this.isFavorite + ", favoritesCount=" + this.favoritesCount + ')';
    }
}
