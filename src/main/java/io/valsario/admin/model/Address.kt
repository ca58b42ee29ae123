/*
 * Plain value holder for a location, where every field is optional and defaults to null.
 */
package io.valsario.admin.model

data class Address(
    val venueName: String? = null,

    val streetAddress: String? = null,

    val city: String? = null,

    val postCode: String? = null,

    val countryCode: String? = null,

    val stateCode: String? = null
)
