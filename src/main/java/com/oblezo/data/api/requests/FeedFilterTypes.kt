/*
 * Data class holding a list of type strings, with generated equality and copy.
 */
package com.oblezo.data.api.requests

data class FeedFilterTypes(val types: List<String>)
