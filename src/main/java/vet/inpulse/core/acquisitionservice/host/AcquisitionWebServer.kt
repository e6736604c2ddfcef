/*
 * Declares a host-side server contract: start receives a coroutine scope, hostname, gRPC and mDNS
 * ports and device details, and returns a Result holding a SocketAddress;
 * onDeviceAcquisitionStarted announces a running device acquisition; stop takes no arguments.
 */
package vet.inpulse.core.acquisitionservice.host

import java.net.SocketAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import vet.inpulse.core.acquisition.modules.AcquisitionControllerModule
import vet.inpulse.core.models.model.NibpMeasurementSummary
import vet.inpulse.core.models.report.anesthetic_record.AnestheticReportDataV1
import vet.inpulse.libcomm.core.device.data.BatteryInfo
import vet.inpulse.libcomm.core.io.IOOperator
import vet.inpulse.libcomm.core.locator.DeviceInfo

interface AcquisitionWebServer {
    /**
     * Each element of nibpHistoryStream is a whole collection of NIBP summaries, not a single
     * measurement.
     */
    suspend fun onDeviceAcquisitionStarted(
        acquisitionScope: CoroutineScope,
        deviceInfo: DeviceInfo,
        nibpHistoryStream: Flow<Collection<NibpMeasurementSummary>>,
        acquisitionModules: List<AcquisitionControllerModule>
    )

    /**
     * Report data is fetched on demand through the suspend onReportDataRequest, whose Result
     * carries the report or its failure.
     */
    fun start(
        scope: CoroutineScope,
        hostname: String,
        deviceInterface: IOOperator.Interface,
        friendlyName: String,
        deviceMac: String,
        speciesId: Int,
        onReportDataRequest: suspend () -> Result<AnestheticReportDataV1>,
        grpcServerPort: Int,
        mdnsSocketPort: Int,
        deviceFriendlyName: String?,
        firmwareVersion: String?,
        serial: String?,
        batteryInfo: BatteryInfo?
    ): Result<SocketAddress>

    fun stop()
}
