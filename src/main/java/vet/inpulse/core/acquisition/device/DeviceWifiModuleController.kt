/*
 * Connects a WifiModule to a network and streams periodic scan results as a Flow. connectAndWait
 * turns an auth mode and password into a WifiAuth, or rejects unsupported modes, before passing it
 * to configureWifiNetworkAndWait. That function configures the module and, only on success, waits
 * for the connection. scanNetworksForever keeps its access points and miss counters inside one
 * flow collection, so every collector starts with empty state.
 */
package vet.inpulse.core.acquisition.device

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

import vet.inpulse.core.acquisition.acquisitionLogModule
import vet.inpulse.libcomm.core.device.data.AccessPoint
import vet.inpulse.libcomm.core.device.data.WifiAuth
import vet.inpulse.libcomm.core.device.data.WifiAuthMode
import vet.inpulse.libcomm.core.device.data.WifiConfiguration
import vet.inpulse.libcomm.core.device.data.WifiConnectResult
import vet.inpulse.libcomm.core.device.data.WifiConnectionInfo
import vet.inpulse.libcomm.core.device.data.WifiStatus
import vet.inpulse.libcomm.core.device.module.WifiModule
import vet.inpulse.libcomm.core.util.isSuccessAndTrue
import vet.inpulse.shared.all.log.LoggerInterface

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

private val logger: LoggerInterface = acquisitionLogModule.getLogger("DeviceWifi")

suspend fun WifiModule.connectToOpenNetworkAndWait(ssid: String)
        = configureWifiNetworkAndWait(WifiConnectionInfo(ssid, WifiAuth.Open))

/**
 * Unsupported modes return Failed with reason OTHER without calling the module. Open ignores the
 * password, and every other mode sends the auth mode and password as a pre-shared key.
 */
suspend fun WifiModule.connectAndWait(ssid: String, authMode: WifiAuthMode, password: String): WifiConnectResult
{
    return when(authMode)
    {
        WifiAuthMode.Wpa2Enterprise,
        WifiAuthMode.WapiPsk,
        WifiAuthMode.Unsupported ->
        {
            WifiConnectResult.Failed(WifiConnectResult.Failed.Reason.OTHER, UnsupportedNetworkException(authMode))
        }
        else ->
        {
            val wifiAuth = when(authMode)
            {
                WifiAuthMode.Open -> WifiAuth.Open
                else -> WifiAuth.PreSharedKey(authMode, password)
            }

            configureWifiNetworkAndWait(WifiConnectionInfo(ssid, wifiAuth))
        }
    }
}

/**
 * Configuration that fails with an exception, or that succeeds with false, becomes Failed with
 * reason OTHER.
 */
private suspend fun WifiModule.configureWifiNetworkAndWait(wifiInfo: WifiConnectionInfo): WifiConnectResult
{
    return configureWifiNetwork(wifiInfo).let {
        if (!it.isSuccessAndTrue())
        {
            // A result that succeeds with false carries no exception, so a generic
            // IllegalStateException is used instead.
            val wifiFailedException = (it.exceptionOrNull() ?: IllegalStateException("Failed to configure wifi"))
            WifiConnectResult.Failed(WifiConnectResult.Failed.Reason.OTHER, wifiFailedException)
        }
        else
        {
            // Reached only once configuration reported success and true.
            // Up to 20 s, giving up after the second disconnect
            waitForWifiConnection(timeoutMillis = 20_000L, maxDisconnects = 2)
        }
    }
}

fun WifiModule.scanNetworksForever(): Flow<List<WifiNetworkItem>>
{
    return flow {
        val accessPoints: MutableMap<String, AccessPoint> = mutableMapOf()
        // The connected access point is read once per collection and never refreshed, so the same
        // network stays first in every emitted list.
        val connectedAccessPoint = (getCurrentWifiStatus().getOrNull() as? WifiStatus.Connected)?.ap
        val disappearCount: MutableMap<String, Int> = mutableMapOf()

        // If reading the status fails, getOrThrow ends the flow with that exception before any
        // scan runs.
        val status = getCurrentWifiStatus().getOrThrow()
        logger.v { "wifi status: $status" }
        val configuration: WifiConfiguration? = getCurrentWifiConfiguration().getOrNull()
        logger.v { "wifi configuration: $configuration" }

        // A disconnected module that still holds a configuration is cleared before scanning
        if (status == WifiStatus.Disconnected && configuration != null)
        {
            // require throws IllegalArgumentException, which ends the flow when the disconnect
            // does not report success and true.
            require(wifiDisconnect().isSuccessAndTrue()) { "Failed to disconnect from Wifi" }
            logger.v { "wifi from $this was disconnected" }
            delay(300L)
        }

        // Scanning continues until the collecting coroutine is cancelled.
        while (coroutineContext.isActive)
        {
            val accessPointsResult = scanWifiNetworks()
            // A failed scan emits nothing and leaves the known networks and miss counts unchanged.
            if (accessPointsResult.isSuccess)
            {
                val accessPointsList = accessPointsResult.getOrThrow()
                    .filter {
                        it.authMode != WifiAuthMode.Wpa2Enterprise &&
                        it.authMode != WifiAuthMode.WapiPsk &&
                        it.authMode != WifiAuthMode.Unsupported
                    }
                    .filterNot { it.ssid == connectedAccessPoint?.ssid }

                // If a scan lists an SSID twice, the later entry wins. Seeing an SSID again resets
                // its miss count.
                accessPointsList.forEach {
                    accessPoints[it.ssid] = it
                    disappearCount.remove(it.ssid)
                }

                // Networks missing from three scans in a row are dropped
                val apSsidList = accessPointsList.map { ap -> ap.ssid }
                // map builds a separate list, so removing entries from accessPoints inside onEach
                // is allowed. For example, an SSID missing in scans 1 and 2 has count 2 and is
                // dropped in scan 3, unless it reappears in between.
                accessPoints.values.map { ap -> ap.ssid }
                    .filterNot { existingSsid -> existingSsid in apSsidList }
                    .onEach {
                        val count = disappearCount.getOrDefault(it, 0) + 1
                        disappearCount[it] = count
                        if (count >= 3)
                        {
                            disappearCount.remove(it)
                            accessPoints.remove(it)
                        }
                    }

                val networkItems: MutableList<WifiNetworkItem> = mutableListOf()

                // The connected network is flagged true. The others follow in SSID order, flagged
                // false.
                connectedAccessPoint?.let {
                    networkItems.add(WifiNetworkItem.fromAccessPoint(it, true))
                }

                accessPoints.values
                    .sortedBy { it.ssid }
                    .forEach {
                        networkItems.add(WifiNetworkItem.fromAccessPoint(it, false))
                    }

                emit(networkItems)
            }

            // The 2 s pause also follows a failed scan.
            delay(2_000L)
        }
    }
}
