/*
 * Resolves the device's country code, preferring on-device location and falling back to an
 * IP-based lookup. Without both location permissions it goes straight to IpGeolocation. Otherwise
 * it geocodes the last known location of each enabled provider, and asks the IP lookup if that
 * yields no code. Coroutine cancellation is rethrown, while any other error comes back as a failed
 * Result.
 */
package vet.inpulse.core.android

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.LocationManager

import androidx.core.content.ContextCompat

import vet.inpulse.core.client.apis.GeoLocationApi
import vet.inpulse.core.client.utils.GeolocationService
import vet.inpulse.core.client.utils.IpGeolocation
import kotlin.coroutines.cancellation.CancellationException

class AndroidGeolocation(private val context: Context, api: GeoLocationApi) : GeolocationService {

    private val ipGeolocation = IpGeolocation(api)

    /**
     * This is a nullable cast, so a missing system service leaves it null and getCountryCode then
     * falls back to the IP lookup.
     */
    private val locationManager: LocationManager? =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

    private fun hasLocationPermissions(): Boolean {
        // Both fine and coarse permission must be granted; granting only coarse location still
        // routes to the IP lookup.
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
    }

    override suspend fun getCountryCode(): Result<String> {
        if (!hasLocationPermissions()) {
            return ipGeolocation.getCountryCode()
        }
        return try {
            // Passing true returns only the providers that are currently enabled.
            val providers = locationManager?.getProviders(true)
            val geocoder = Geocoder(context)

            // Every provider with a known location is geocoded; the last one decides the result.
            val countryCode = locationManager?.let { mgr ->
                var lastCountryCode: String? = null
                providers?.forEach { provider ->
                    val location = mgr.getLastKnownLocation(provider) ?: return@forEach
                    // A provider whose geocoding returns no address sets the code to null, even if
                    // an earlier provider had found one.
                    lastCountryCode =
                        geocoder.getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull()?.countryCode
                }
                lastCountryCode
            }
            // getOrThrow turns an IP lookup failure into an exception, which the catch below
            // returns as Result.failure.
            Result.success(countryCode ?: ipGeolocation.getCountryCode().getOrThrow())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
