package vet.inpulse.libcomm.core.locator

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import vet.inpulse.libcomm.core.io.IOOperator

interface InterfaceScanner {
    /**
     * Emits a result for each interface that passes validate: a built device, or an operator to
     * build one on.
     */
    fun findDeviceCandidates(validate: (info: DeviceInterfaceInfo) -> Boolean): Flow<ScanResult>
    val events: SharedFlow<InterfaceScannerEvent>

    val transport: IOOperator.Interface
}
