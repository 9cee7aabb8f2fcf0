/*
 * Builds the sort clause of a list request as one of twelve private subclasses, each holding a
 * direction string. Callers can get one only through the companion factories, because both the
 * constructor and the subclasses are private. That also keeps the direction limited to the two
 * constants. SortFilter itself declares no field, so the JSON key appears only when the serializer
 * reads the runtime subclass.
 */
package com.oblezo.data.api.requests

import com.google.gson.annotations.SerializedName

// Each subclass serializes to a single field whose key is the sort column and whose value is the order.
abstract class SortFilter private constructor() {

    /**
     * Twenty-four factories, one ascending and one descending per column, and each call creates a
     * new instance. JvmStatic lets Java callers write SortFilter.nameAsc() without going through
     * Companion.
     */
    companion object {
        /**
         * These are the only two direction values ever passed to a subclass constructor.
         */
        private const val ASC = "asc"
        private const val DESC = "desc"
        /**
         * For example, nameAsc() yields a Name whose order is asc, which Gson writes as
         * {"name":"asc"}.
         */
        @JvmStatic fun nameAsc(): SortFilter = Name(ASC)
        @JvmStatic fun nameDesc(): SortFilter = Name(DESC)
        @JvmStatic fun percentageAsc(): SortFilter = Percentage(ASC)
        @JvmStatic fun percentageDesc(): SortFilter = Percentage(DESC)
        @JvmStatic fun sizeAsc(): SortFilter = Size(ASC)
        @JvmStatic fun sizeDesc(): SortFilter = Size(DESC)
        @JvmStatic fun createdAtAsc(): SortFilter = CreatedAt(ASC)
        @JvmStatic fun createdAtDesc(): SortFilter = CreatedAt(DESC)
        @JvmStatic fun updatedAtAsc(): SortFilter = UpdatedAt(ASC)
        @JvmStatic fun updatedAtDesc(): SortFilter = UpdatedAt(DESC)
        @JvmStatic fun assignedAtAsc(): SortFilter = AssignedAt(ASC)
        @JvmStatic fun assignedAtDesc(): SortFilter = AssignedAt(DESC)
        @JvmStatic fun deadlineAsc(): SortFilter = Deadline(ASC)
        @JvmStatic fun deadlineDesc(): SortFilter = Deadline(DESC)
        /**
         * The favorite factories build FavoriteAt, so the key sent is favorite_at.
         */
        @JvmStatic fun favoriteAsc(): SortFilter = FavoriteAt(ASC)
        @JvmStatic fun favoriteDesc(): SortFilter = FavoriteAt(DESC)
        @JvmStatic fun completedAtAsc(): SortFilter = CompletedAt(ASC)
        @JvmStatic fun completedAtDesc(): SortFilter = CompletedAt(DESC)
        @JvmStatic fun overdueAtAsc(): SortFilter = OverdueAt(ASC)
        @JvmStatic fun overdueAtDesc(): SortFilter = OverdueAt(DESC)
        @JvmStatic fun publishedAtAsc(): SortFilter = PublishedAt(ASC)
        @JvmStatic fun publishedAtDesc(): SortFilter = PublishedAt(DESC)
        /**
         * The opened factories build OpenedAt, so the key sent is opened_at, although the factory
         * names drop the At suffix.
         */
        @JvmStatic fun openedAsc(): SortFilter = OpenedAt(ASC)
        @JvmStatic fun openedDesc(): SortFilter = OpenedAt(DESC)
    }

    /**
     * Every subclass names its field order, and only the SerializedName differs. A new column needs a
     * subclass and an asc/desc factory pair.
     */
    private class Name(@field:SerializedName("name") val order: String) : SortFilter()
    private class Percentage(@field:SerializedName("percentage") val order: String) : SortFilter()
    private class Size(@field:SerializedName("size") val order: String) : SortFilter()
    private class CreatedAt(@field:SerializedName("created_at") val order: String) : SortFilter()
    private class PublishedAt(@field:SerializedName("published_at") val order: String) : SortFilter()
    private class UpdatedAt(@field:SerializedName("updated_at") val order: String) : SortFilter()
    private class AssignedAt(@field:SerializedName("assigned_at") val order: String) : SortFilter()
    private class OpenedAt(@field:SerializedName("opened_at") val order: String) : SortFilter()
    private class Deadline(@field:SerializedName("deadline") val order: String) : SortFilter()
    private class FavoriteAt(@field:SerializedName("favorite_at") val order: String) : SortFilter()
    private class CompletedAt(@field:SerializedName("completed_at") val order: String) : SortFilter()
    private class OverdueAt(@field:SerializedName("overdue_at") val order: String) : SortFilter()
}
