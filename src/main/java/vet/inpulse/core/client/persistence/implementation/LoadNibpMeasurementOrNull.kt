/*
 * Turns a recorded NIBP stream into a successful calculator output. All samples are read once into
 * oscillometry data, starting from the header's deflation index. A valid stored result is then
 * enriched with that data. Otherwise a fresh result is calculated for the given timestamp.
 */
package vet.inpulse.core.client.persistence.implementation

import vet.inpulse.core.client.persistence.database.implementation.withData
import vet.inpulse.core.client.persistence.streams.types.NibpStreamHeader
import vet.inpulse.core.client.persistence.streams.types.NibpStreamReader
import vet.inpulse.core.models.model.NibpCalculatorOutput
import vet.inpulse.core.models.model.NibpResultElement
import vet.inpulse.core.models.utils.isValid
import vet.inpulse.core.signalprocessing.nibp.NibpCalculator
import vet.inpulse.core.signalprocessing.nibp.withNormalizedEnvelope

internal fun loadNibpMeasurementOrNull(
    reader: NibpStreamReader,
    result: NibpResultElement,
    nibpCalculator: NibpCalculator,
    timestamp: Long
): NibpCalculatorOutput.Success? {
    // The header index is read inside use, so it is read before the reader is closed.
    val data = reader.use { nibpCalculator.calculateOscillometryData(it.readAll().asList(), reader.header.startDeflationIndex) }
    return if (result.isValid()) {
        result
            .withData(data = data)
            .withNormalizedEnvelope()
            .withScores(nibpCalculator = nibpCalculator, data = data)
            .withPulsePerMinute(nibpCalculator = nibpCalculator, data = data)
    } else {
        // Any output other than Success becomes null through the safe cast.
        nibpCalculator.calculateResult(data, timestamp) as? NibpCalculatorOutput.Success
    }
}
