package vet.inpulse.core.client.persistence.implementation

import vet.inpulse.core.models.model.NibpCalculatorOutput
import vet.inpulse.core.models.model.NibpOscillometryData
import vet.inpulse.core.signalprocessing.nibp.NibpCalculator

/** The measurement with its scores computed again from [data]. */
internal fun NibpCalculatorOutput.Success.withScores(nibpCalculator: NibpCalculator, data: NibpOscillometryData) =
    copy(scores = nibpCalculator.scoreCalculator.calculateScores(data))

/** The measurement with its pulse rate computed again from the oscillometry of [data] between its trims. */
internal fun NibpCalculatorOutput.Success.withPulsePerMinute(nibpCalculator: NibpCalculator, data: NibpOscillometryData) =
    copy(
        pulsePerMinute = nibpCalculator.pulseCalculator
            .calculatePulsePeaks(data.oscillometry, leftTrimIndex, rightTrimIndex - leftTrimIndex)
            .pulsePerMinute(nibpCalculator.samplingFrequency)
    )
