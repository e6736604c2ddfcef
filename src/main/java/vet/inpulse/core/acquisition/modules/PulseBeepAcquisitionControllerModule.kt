/*
 * Publishes beeps tagged by BeepSource and lets callers read or set the selected source.
 */
package vet.inpulse.core.acquisition.modules

import kotlinx.coroutines.flow.SharedFlow

interface PulseBeepAcquisitionControllerModule : AcquisitionControllerModule {
  val beepStream: SharedFlow<BeepSource>
  var selectedBeepSource: BeepSource
}
