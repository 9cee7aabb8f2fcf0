/*
 * Category ids for filtering trainings; with no SerializedName, Gson keys the list categoryIds.
 */
package com.oblezo.data.api.requests

data class TrainingCategoryFilter(
    val categoryIds: List<String>
)
