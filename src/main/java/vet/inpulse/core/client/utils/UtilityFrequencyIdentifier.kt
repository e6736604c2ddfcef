/*
 * Turns the geolocated country code into the local mains frequency: the code is uppercased,
 * matched against CountryUtilityFrequency entries, and unmatched codes yield UNKNOWN; lookup
 * failures are logged and returned.
 */
package vet.inpulse.core.client.utils

import java.util.Locale
import vet.inpulse.core.client.shared.utils.coreLogModule
import vet.inpulse.core.models.utils.CountryUtilityFrequency
import vet.inpulse.core.models.utils.UtilityFrequency
import vet.inpulse.shared.all.log.LoggerInterface
import vet.inpulse.shared.all.log.getLogger

class UtilityFrequencyIdentifier(
    private val geolocationService: GeolocationService,
) {
    private val logger: LoggerInterface = coreLogModule.getLogger<UtilityFrequencyIdentifier>()

    suspend fun identifyUtilityFrequency(): Result<UtilityFrequency> =
        geolocationService
            .getCountryCode()
            .map { isoCode ->
                val isoUpperCased = isoCode.uppercase(Locale.US)
                val selectedFrequency =
                    CountryUtilityFrequency.entries.find {
                        it.isoCode == isoUpperCased
                    }

                // When no entry matched, every field logs as null.
                logger.d {
                    "Detected country: ${selectedFrequency?.countryName}, " +
                        "isoCode: ${selectedFrequency?.isoCode}, " +
                        "frequency: ${selectedFrequency?.frequency}."
                }

                // A code with no matching entry, such as "ZZ", succeeds with UNKNOWN rather than
                // failing.
                selectedFrequency?.frequency ?: UtilityFrequency.UNKNOWN
            }.onFailure { throwable -> logger.e(throwable) { "Could not identify electrical standard frequency." } }
}
