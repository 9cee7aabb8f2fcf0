/*
 * Delivery event carrying a single URL string.
 */
package app.delivery.events

internal class UrlEvent(val url: String) : DeliveryView.DeliveryEvent
