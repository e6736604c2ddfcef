/*
 * Pairs a MAC address with an interface; equality compares both.
 */
package vet.inpulse.libcomm.core.locator

import vet.inpulse.libcomm.core.io.IOOperator

data class DeviceMacAndInterface(val mac: String, val iface: IOOperator.Interface)
