package vet.inpulse.android.devicepicker

/**
 * Model of a Wi-Fi network list item.
 */
data class WifiNetworkItemModel(
    /**
     * The Wi-Fi network name.
     */
    val name: String,
    /**
     * The Wi-Fi signal level.
     */
    val wifiBars: Int,
    /**
     * Determines whether Wi-Fi requires a password.
     */
    val locked: Boolean,
    /**
     * Determines whether there is an active Wi-Fi connection.
     */
    val connected: Boolean,
)
