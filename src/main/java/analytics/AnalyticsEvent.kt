/*
 * Pairs an action with string properties and records whether any exist.
 */
package analytics

data class AnalyticsEvent(val action: String, val properties: Map<String, String> = mapOf()) {
    val hasProperties: Boolean = properties.any()
}
