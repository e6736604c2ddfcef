package vet.inpulse.acquisitionservice.commons

import vet.inpulse.shared.all.log.InpulseLogger
import vet.inpulse.shared.all.log.LoggerModule

/** Logger module of the acquisition service (the gRPC host and its mDNS advertisement). */
val acquisitionServiceLogModule: LoggerModule = InpulseLogger.register("acquisition-service")

/** The mDNS service the acquisition host advertises itself under: _inpulse-acq._tcp.local. */
val acquisitionMdnsServiceLabels = listOf("_inpulse-acq", "_tcp", "local")

/** The keys of the TXT entries the acquisition host advertises. */
enum class AcquisitionMdnsTxtKeys(val mdnsKey: String) {
    FRIENDLY_NAME("friendlyName"),
    DEVICE_MAC("deviceMac"),
    SPECIES_ID("speciesId"),
    DEV_INTERFACE("devInterface"),
    DEV_FRIENDLY_NAME("devFriendlyName"),
    DEV_FW_VERSION("devFwVersion"),
    DEV_SERIAL("devSerial"),
    DEV_BATTERY("devBattery"),
}
