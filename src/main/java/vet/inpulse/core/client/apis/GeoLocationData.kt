package vet.inpulse.core.client.apis

import kotlinx.serialization.Serializable

/** The answer of the IP geolocation service; the country's ISO code is the part read. */
@Serializable
data class GeoLocationData(val countryCode: String)
