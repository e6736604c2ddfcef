package vet.inpulse.android.devicepicker.fragment

import vet.inpulse.android.devicepicker.DeviceListItem
import vet.inpulse.android.devicepicker.WifiNetworkItemModel

// Mock data
private val mockedDevices = listOf(
    DeviceListItem(
        "Nome A",
        "AgileV2",
        "1",
        "12:34:56:78:9A:BC",
        null,
        true,
        true,
        false,
        false,
        false,
        ""
    ),
    DeviceListItem(
        null,
        "Agile",
        "6",
        "12:34:56:78:9A:BC",
        null,
        true,
        true,
        false,
        false,
        false,
        ""
    ),
    DeviceListItem(
        null,
        "INcardio",
        "21",
        "12:34:56:78:9A:BC",
        "60%",
        true,
        true,
        true,
        false,
        false,
        ""
    ),
    DeviceListItem(
        "Device 2",
        "INcardio X",
        "1",
        "12:34:56:78:9A:BC",
        "27%",
        true,
        true,
        true,
        true,
        true,
        ""
    ),
    DeviceListItem(
        "Device XYZ",
        "BPscan X",
        "1",
        "12:34:56:78:9A:BC",
        "27%",
        true,
        true,
        true,
        true,
        true,
        ""
    ),
    DeviceListItem(
        "Monitor Clínica",
        "INmonitor X",
        "1",
        "12:34:56:78:9A:BC",
        "27%",
        true,
        true,
        true,
        true,
        true,
        ""
    ),
)

/**
 * Three sample networks: Rede A is unsecured and in the database, Rede B is unsecured and not, and
 * Rede C is secured and not. No entry is both secured and in the database. Levels are 2, 2 and 3.
 * Unlike the private device list, this value is public, so code outside this file can use it.
 */
val mockWifiNetworks = listOf(
    WifiNetworkItemModel(
        ssid = "Rede A",
        level = 2,
        isSecured = false,
        isInDatabase = true
    ),
    WifiNetworkItemModel(
        ssid = "Rede B",
        level = 2,
        isSecured = false,
        isInDatabase = false
    ),
    WifiNetworkItemModel(
        ssid = "Rede C AWDA",
        level = 3,
        isSecured = true,
        isInDatabase = false,
    ),
)
