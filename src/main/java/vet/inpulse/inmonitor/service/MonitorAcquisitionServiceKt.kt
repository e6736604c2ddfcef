/*
 * Returns the first module of type T in list order, or null when none match.
 */
package vet.inpulse.inmonitor.service

import vet.inpulse.core.acquisition.modules.AcquisitionControllerModule

inline fun <reified T : AcquisitionControllerModule> List<AcquisitionControllerModule>.firstOfType(): T? =
    filterIsInstance<T>().firstOrNull()
