/*
 * Builds a CompositeId from a feed item's cardGuid and guid.
 */
package app.util2

import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.FeedItem

fun FeedItem.toCompositeId(): CompositeId = CompositeId(
    this.cardGuid,
    this.guid,
)
