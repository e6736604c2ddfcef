/*
 * Wi-Fi messages: wrappers carry one event, status, configuration, connection request or scan
 * result, and the singletons are field-less commands and the scan-done notice.
 */
package vet.inpulse.libcomm.core.protocol.message

import vet.inpulse.libcomm.core.device.data.AccessPoint
import vet.inpulse.libcomm.core.device.data.WifiConfiguration
import vet.inpulse.libcomm.core.device.data.WifiConnectionInfo
import vet.inpulse.libcomm.core.device.data.WifiEvent
import vet.inpulse.libcomm.core.device.data.WifiStatus

data class WifiEventMessage(val event: WifiEvent) : Message(MessageType.WifiEvent)

data class WifiStatusMessage(val status: WifiStatus) : Message(MessageType.WifiStatus)

data class WifiConfigurationMessage(val configuration: WifiConfiguration) : Message(MessageType.WifiConfiguration)

data class WifiConnect(val connection: WifiConnectionInfo) : Message(MessageType.WifiConnect)

/**
 * Holds a single access point, so reporting several access points takes several messages.
 */
data class WifiScanResult(val accessPoint: AccessPoint) : Message(MessageType.WifiScanResult)

/**
 * Data objects: every reference is equal, so receivers match them with == or is.
 */
data object WifiScanDone : Message(MessageType.WifiScanDone)

data object WifiDisconnect : Message(MessageType.WifiDisconnect)

data object WifiStartScan : Message(MessageType.WifiStartScan)

data object WifiStopScan : Message(MessageType.WifiStopScan)

data object WifiGetStatus : Message(MessageType.WifiGetStatus)

data object WifiGetConfiguration : Message(MessageType.WifiGetConfiguration)
