/*
 * Groups a country code and phone pattern with integer country and flag values.
 */
package com.oblezo.domain.entity

data class CountryPhoneItem(
    val countryCode: String,
    val country: Int,
    val flagId: Int,
    val phonePattern: String
)
