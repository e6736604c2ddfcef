/*
 * Gets the country code by mapping GeoLocationApi's geolocation result, passing failures through
 * unchanged.
 */
package vet.inpulse.core.client.utils

import vet.inpulse.core.client.apis.GeoLocationApi

class IpGeolocation(
    private val api: GeoLocationApi,
) : GeolocationService {
    override suspend fun getCountryCode(): Result<String> = api.getGeolocationData().map { it.countryCode }
}
