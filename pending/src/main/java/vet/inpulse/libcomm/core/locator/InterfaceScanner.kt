package vet.inpulse.libcomm.core.locator

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import vet.inpulse.libcomm.core.io.IOOperator

interface InterfaceScanner {
    /**
     * Emitted elements may be null, so collectors must handle null values.
     */
    fun findDeviceCandidates(validate: (info: DeviceInterfaceInfo) -> Boolean): Flow<DeviceInterfaceInfo?>
    val events: SharedFlow<Any?>

    val transport: IOOperator.Interface
}
