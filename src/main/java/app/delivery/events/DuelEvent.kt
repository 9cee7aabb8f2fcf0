/*
 * Delivery event holding a duel card and a private source navigation destination.
 */
package app.delivery.events

import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.domain.entity.cards.DuelCard

class DuelEvent(
    val duel: DuelCard,
    private val sourceType: BaseActivity.NavigationDestination) : DeliveryView.DeliveryEvent
