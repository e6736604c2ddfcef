/*
 * Exception naming the auth mode that connectAndWait refuses to configure.
 */
package vet.inpulse.core.acquisition.device

import vet.inpulse.libcomm.core.device.data.WifiAuthMode

data class UnsupportedNetworkException(val authMode: WifiAuthMode): IllegalStateException("Unsupported network with auth $authMode")
