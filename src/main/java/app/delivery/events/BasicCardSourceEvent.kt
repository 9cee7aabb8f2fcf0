/*
 * Delivery event carrying a basic card together with the navigation destination it came from.
 */
package app.delivery.events

import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.domain.entity.cards.BasicCard

internal class BasicCardSourceEvent(
        val basicCard: BasicCard,
        val sourceType: BaseActivity.NavigationDestination

) : DeliveryView.DeliveryEvent
