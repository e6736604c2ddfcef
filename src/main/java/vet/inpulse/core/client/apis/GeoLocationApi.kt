package vet.inpulse.core.client.apis

/** Locates this machine from its public IP address. */
interface GeoLocationApi {
    suspend fun getGeolocationData(): Result<GeoLocationData>
}
