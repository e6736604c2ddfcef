package vet.inpulse.core.client.utils

/** Tells in which country the app runs. */
interface GeolocationService {
    /** The ISO 3166 code of the country, such as "BR". */
    suspend fun getCountryCode(): Result<String>
}
