package events

import android.net.Uri
import app.delivery.events.DeliveryView

/** The store page of an app. */
data class MarketEvent(val url: String) : DeliveryView.DeliveryEvent

/** A link inside the app, handled by the home screen. */
data class NavigationEvent(val destination: Uri) : DeliveryView.DeliveryEvent

/** The trajectory screen. */
data class TrajectoryEvent(val trajectoryId: String) : DeliveryView.DeliveryEvent
