/*
 * Delivery event carrying a single mail string as given.
 */
package app.delivery.events

internal class MailEvent(val mail: String) : DeliveryView.DeliveryEvent
