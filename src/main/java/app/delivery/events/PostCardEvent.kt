/*
 * Delivery event carrying a basic card; its post id stays private to the class.
 */
package app.delivery.events

import com.oblezo.domain.entity.cards.BasicCard

class PostCardEvent(private val postId: String, val card: BasicCard) : DeliveryView.DeliveryEvent
