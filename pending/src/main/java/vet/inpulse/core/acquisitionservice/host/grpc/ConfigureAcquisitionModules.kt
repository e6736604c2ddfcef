/*
 * Wires each acquisition module to the gRPC server, then suspends for the life of the calling
 * scope. For each supported kind, it picks the first module of that type from the list, or null
 * when the list holds none. It hands that module and the caller's scope to the matching configure
 * call, and the NIBP call also gets the history stream. The function never returns normally: it
 * waits for cancellation, then calls failDeviceAcquisitionStart on the way out.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

import vet.inpulse.core.acquisition.modules.AcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.AlertAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.BatteryAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.CapnoAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.EcgAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.HrvAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.NibpAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.PpgAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.TemperatureAcquisitionControllerModule

internal suspend fun CoroutineScope.configureAcquisitionModules(
    grpc: AcquisitionWebServerGrpc,
    acquisitionModules: List<AcquisitionControllerModule>,
    nibpHistoryStream: Flow<HistoryRecord<NibpHistoryRecord>?>,
) {
    // Only the first module of each type is used; any later module of the same type in the list is
    // ignored.
    grpc.configureEcg(this, acquisitionModules.filterIsInstance<EcgAcquisitionControllerModule>().firstOrNull())
    grpc.configurePpg(this, acquisitionModules.filterIsInstance<PpgAcquisitionControllerModule>().firstOrNull())
    grpc.configureHrv(this, acquisitionModules.filterIsInstance<HrvAcquisitionControllerModule>().firstOrNull())
    grpc.configureNibp(this, acquisitionModules.filterIsInstance<NibpAcquisitionControllerModule>().firstOrNull(), nibpHistoryStream)
    grpc.configureTemperature(this, acquisitionModules.filterIsInstance<TemperatureAcquisitionControllerModule>().firstOrNull())
    grpc.configureBattery(this, acquisitionModules.filterIsInstance<BatteryAcquisitionControllerModule>().firstOrNull())
    grpc.configureAlert(this, acquisitionModules.filterIsInstance<AlertAcquisitionControllerModule>().firstOrNull())
    grpc.configureCapno(this, acquisitionModules.filterIsInstance<CapnoAcquisitionControllerModule>().firstOrNull())

    try {
        // Keep the configured modules running until this scope is cancelled
        awaitCancellation()
    } finally {
        // NonCancellable lets this cleanup suspend and finish even though the scope is already
        // cancelled when the finally block runs.
        withContext(NonCancellable) {
            grpc.failDeviceAcquisitionStart()
        }
    }
}
