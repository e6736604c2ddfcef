/*
 * Models a Wi-Fi popup as a closed set of states; each non-idle state pairs the network name with
 * the callbacks the popup invokes.
 */
package vet.inpulse.android.devicepicker

/**
 * networkName is null only for Idle; every other subclass narrows it to a non-null String.
 */
sealed class WifiPopupState(open val networkName: String?) {
    object Idle : WifiPopupState(null)
    
    data class Password(
        override val networkName: String,
        val onSubmit: (String) -> Unit
    ) : WifiPopupState(networkName)
    
    data class Connecting(
        override val networkName: String,
        val onCancel: () -> Unit
    ) : WifiPopupState(networkName)
    
    data class Error(
        override val networkName: String,
        val error: ErrorType,
        val onDismiss: () -> Unit
    ) : WifiPopupState(networkName) {
        /**
         * Separates a rejected password from an attempt that timed out.
         */
        enum class ErrorType { WrongPassword, Timeout }
    }

    data class Success(
        override val networkName: String,
        val onDismiss: () -> Unit
    ) : WifiPopupState(networkName)

    data class Disconnect(
        override val networkName: String,
        val onDisconnect: () -> Unit
    ) : WifiPopupState(networkName)
}
