/*
 * Converts millisecond intervals to BPM, splits an ECG sample stream into windows at numbering
 * gaps, and finds a module by type. It also supplies per-species pulse interval limits and the
 * species mapping for the online ECG detector. isPulseIntervalOk combines the min and max limits
 * into one check.
 */
package vet.inpulse.core.acquisition

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.consumeAsFlow
import vet.inpulse.core.acquisition.modules.AcquisitionControllerModule
import vet.inpulse.core.models.model.KnownSpecies
import vet.inpulse.core.signalprocessing.ecg.online_detector.SpeciesForOnlineDetector
import vet.inpulse.libcomm.core.device.data.EcgData

/**
 * Przeliczenie interwału (ms) na BPM.
 */
internal fun Float.toBpm() = (60_000f / this).toInt()
/**
 * Division is done in Float, so 500 ms gives 120, while 0 gives Infinity, which toInt clamps to
 * Int.MAX_VALUE.
 */
internal fun Int.toBpm() = (60_000f / this).toInt()

/**
 * Dzieli strumień próbek na osobne okna przy każdej przerwie w numeracji próbek.
 */
internal fun Flow<EcgData>.windowOnSampleGap(): Flow<Flow<EcgData>> =
    channelFlow {
        var prev: EcgData? = null
        var channel = Channel<EcgData>()
        // The rendezvous channel makes each send wait until that inner flow is collected, so
        // consumers must collect every window.
        send(channel.consumeAsFlow())
        collect {
            if (prev == null) {
                prev = it
                channel.send(it)
                return@collect
            }

            // Only a forward jump above one splits the stream: ids 1,2,3,7,8 yield windows [1,2,3]
            // and [7,8], while repeated or backward ids stay in the current window.
            if (it.sampleId - prev!!.sampleId > 1) {
                channel.close()
                channel = Channel()
                send(channel.consumeAsFlow())
            }
            channel.send(it)
            prev = it
        }
        channel.close()
    }

internal inline fun <reified T : AcquisitionControllerModule> List<AcquisitionControllerModule>.findOrNull(): T? =
    filterIsInstance<T>().firstOrNull()

internal fun KnownSpecies.getMaxIntervalBetweenPulses(): Int = when (this) {
    KnownSpecies.HORSE -> 5000
    else -> 3000
}

internal fun KnownSpecies.getMinIntervalBetweenPulses(): Int = when (this) {
    KnownSpecies.CAT -> 150
    KnownSpecies.DOG -> 180
    KnownSpecies.HORSE -> 220
    else -> 100
}

internal fun KnownSpecies.isPulseIntervalOk(interval: Long): Boolean {
    val minIntervalBetweenPulses = getMinIntervalBetweenPulses()
    val maxIntervalBetweenPulses = getMaxIntervalBetweenPulses()
    // The range is inclusive: for DOG it is 180..3000, so 180 passes and 179 fails.
    return interval in minIntervalBetweenPulses..maxIntervalBetweenPulses
}

internal fun KnownSpecies.toPatientFromEcgDetector() = when (this) {
    KnownSpecies.CAT -> SpeciesForOnlineDetector.CAT
    KnownSpecies.MUSTELINA -> SpeciesForOnlineDetector.CAT
    KnownSpecies.HORSE -> SpeciesForOnlineDetector.HORSE
    else -> SpeciesForOnlineDetector.DOG
}
