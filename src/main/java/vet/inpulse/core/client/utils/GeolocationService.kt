package vet.inpulse.core.client.utils

/** Tells in which country this device is, as an ISO 3166 code. */
interface GeolocationService {
    suspend fun getCountryCode(): Result<String>
}
