package vet.inpulse.core.client.persistence.database.implementation

import vet.inpulse.core.models.model.NibpCalculatorOutput
import vet.inpulse.core.models.model.NibpOscillometryData
import vet.inpulse.core.models.model.NibpResultElement

/** What the database keeps of a measurement: its pressures, indexes, trims and pulse, not its curves. */
fun NibpCalculatorOutput.Success.resultsOnly() = NibpResultElement(
    timestamp = measurementTime,
    bloodPressureValues = bloodPressureValues,
    leftTrimIndex = leftTrimIndex,
    calculatedBloodPressureIndexes = calculatedBloodPressureIndexes,
    bloodPressureIndexes = bloodPressureIndexes,
    rightTrimIndex = rightTrimIndex,
    deleted = false,
    pulsePerMinute = pulsePerMinute,
)

/** The stored result as a measurement again, its curves cut at its trims from [data], recomputed from the pressure stream. */
fun NibpResultElement.withData(data: NibpOscillometryData) = NibpCalculatorOutput.Success(
    measurementTime = timestamp,
    rawBloodPressure = data.rawBloodPressure,
    startDeflationIndex = data.startDeflationIndex,
    deflation = data.deflation.asList().subList(leftTrimIndex, rightTrimIndex),
    oscillometry = data.oscillometry.asList().subList(leftTrimIndex, rightTrimIndex),
    envelope = data.envelope.asList().subList(leftTrimIndex, rightTrimIndex),
    calculatedBloodPressureIndexes = calculatedBloodPressureIndexes,
    bloodPressureIndexes = bloodPressureIndexes,
    leftTrimIndex = leftTrimIndex,
    rightTrimIndex = rightTrimIndex,
    pulsePerMinute = pulsePerMinute,
)
