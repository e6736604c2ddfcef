/*
 * Declares Wi-Fi control for an initializable module: events arrive on a flow, while
 * configuration, status, scanning and disconnection are suspend calls wrapped in Result.
 */
package vet.inpulse.libcomm.core.device.module

import kotlinx.coroutines.flow.Flow
import vet.inpulse.libcomm.core.device.data.AccessPoint
import vet.inpulse.libcomm.core.device.data.WifiConfiguration
import vet.inpulse.libcomm.core.device.data.WifiConnectResult
import vet.inpulse.libcomm.core.device.data.WifiConnectionInfo
import vet.inpulse.libcomm.core.device.data.WifiEvent
import vet.inpulse.libcomm.core.device.data.WifiStatus

interface WifiModule :  InitializableDeviceModule {

    fun wifiEvents(): Flow<WifiEvent>

    suspend fun configureWifiNetwork(connectionInfo: WifiConnectionInfo) : Result<Boolean>

    /**
     * Unlike the other calls this returns WifiConnectResult directly, bounded by a millisecond
     * timeout and a disconnect limit.
     */
    suspend fun waitForWifiConnection(timeoutMillis: Long, maxDisconnects: Int): WifiConnectResult

    suspend fun getCurrentWifiStatus() : Result<WifiStatus>

    suspend fun wifiDisconnect() : Result<Boolean>

    suspend fun scanWifiNetworks() : Result<List<AccessPoint>>

    /**
     * A successful Result may still hold a null configuration.
     */
    suspend fun getCurrentWifiConfiguration() : Result<WifiConfiguration?>

}
