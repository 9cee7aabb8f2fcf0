/*
 * Declares how a training screen asks whether an item is first or last in its sequence and
 * observes its neighbours' ids as ItemNavigationState updates.
 */
package com.oblezo.delivery.screens.training

import com.oblezo.domain.entity.CompositeId
import io.reactivex.rxjava3.core.Observable

interface TrainingItemNavigator {

    fun isFirstItem(itemId: CompositeId): Boolean

    fun isLastItem(itemId: CompositeId): Boolean

    fun observeNavigation(itemId: CompositeId): Observable<ItemNavigationState>

    data class Events<T>(
        val previousItemEvent: T,
        val nextItemEvent: T
    )

    data class ItemNavigationState(
        val previousItemId: CompositeId? = null,
        val nextItemId: CompositeId? = null,
        val isFirst: Boolean = false,
        val isLast: Boolean = false
    ) {
        // hasPrevious and hasNext depend only on the ids, independently of isFirst and isLast.
        val hasPrevious = previousItemId != null
        val hasNext = nextItemId != null
    }

}
