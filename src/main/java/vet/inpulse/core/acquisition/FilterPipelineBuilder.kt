/*
 * Turns a FilterPipeline, an ordered list of filter specs, into one CombinedFilter, and supplies
 * the default pipelines for ECG, NIBP and PPG channels. buildFilter rounds the sampling frequency
 * once and reuses it for every stage. It then adds one filter per matched spec, in list order,
 * each tagged with an IIRType. The low-pass, high-pass and notch stages get their coefficients
 * from one shared IIR instance. The default getters only build spec lists, and the configure
 * helpers pass them straight to buildFilter.
 */
package vet.inpulse.core.acquisition

import kotlin.math.roundToInt
import med.inpulse.signal_processing.exceptions.NativeMemoryException
import med.inpulse.signal_processing.filters.BaselineFilter
import med.inpulse.signal_processing.filters.CombinedFilter
import med.inpulse.signal_processing.filters.IIR
import med.inpulse.signal_processing.filters.IIRType
import med.inpulse.signal_processing.filters.SimpleFilter
import vet.inpulse.core.models.model.BaselineFilterSpec
import vet.inpulse.core.models.model.FilterPipeline
import vet.inpulse.core.models.model.HighPassFilterSpec
import vet.inpulse.core.models.model.LowPassFilterSpec
import vet.inpulse.core.models.model.NotchFilterSpec
import vet.inpulse.core.models.utils.UtilityFrequency

/**
 * One IIR object, shared by every buildFilter call and every stage, produces all Butterworth and
 * notch designs here.
 */
private val iir = IIR()

/**
 * Declares NativeMemoryException so that Java callers see it as a checked exception when building
 * the filter fails.
 */
@Throws(NativeMemoryException::class)
fun FilterPipeline.buildFilter(samplingFrequency: Float): CombinedFilter {
    // Every stage takes a whole-number rate, so 249.6 Hz becomes 250 and 250.5 Hz becomes 251.
    val samplingRate = samplingFrequency.roundToInt()
    val filter = CombinedFilter(samplingRate)

    // Stages are added in the order of specs, and a spec of any other kind adds nothing, since
    // this when has no else branch.
    for (spec in specs) {
        when (spec) {
            is LowPassFilterSpec -> {
                // The cutoff goes in lowcut, and highcut is 0, for both the low-pass and the
                // high-pass designs.
                val filterType = IIRType.LOW_PASS
                filter.add(
                    filter = SimpleFilter(
                        samplingRate = samplingRate,
                        iir = iir.Butter(
                            order = spec.order,
                            lowcut = spec.cutoffFrequency,
                            highcut = 0f,
                            samplingRate = samplingRate,
                            type = filterType
                        )
                    ),
                    type = filterType
                )
            }

            is HighPassFilterSpec -> {
                // Same call shape as the low-pass branch, with only the IIRType changed to
                // HIGH_PASS.
                val filterType = IIRType.HIGH_PASS
                filter.add(
                    filter = SimpleFilter(
                        samplingRate = samplingRate,
                        iir = iir.Butter(
                            order = spec.order,
                            lowcut = spec.cutoffFrequency,
                            highcut = 0f,
                            samplingRate = samplingRate,
                            type = filterType
                        )
                    ),
                    type = filterType
                )
            }

            is BaselineFilterSpec -> {
                // Baseline removal is a BaselineFilter built from the cutoff, not an IIR design,
                // and it is tagged BASELINE.
                val filterType = IIRType.BASELINE
                filter.add(
                    filter = BaselineFilter(
                        samplingRate = samplingRate,
                        cutoffFrequency = spec.baselineFrequency
                    ),
                    type = filterType
                )
            }

            is NotchFilterSpec -> {
                // Notches are tagged SIMPLE, and both frequency and width are rounded to whole
                // numbers: a width of 10f becomes qualityFactor 10, and a frequency of 2 × 50f
                // stays 100.
                val filterType = IIRType.SIMPLE
                filter.add(
                    filter = SimpleFilter(
                        samplingRate = samplingRate,
                        iir = iir.Notch(
                            freerz = spec.frequency.roundToInt(),
                            sampleRate = samplingRate,
                            qualityFactor = spec.width.roundToInt()
                        )
                    ),
                    type = filterType
                )
            }
        }
    }

    return filter
}

/**
 * ECG: baseline removal at 0.7 Hz, then notches at the utility frequency and at twice it (60 and
 * 120 Hz when value is 60), then three order-2 low-pass stages at 40, 45 and 45 Hz.
 */
fun getDefaultOnlineEcgFilterPipelineSpec(
    utilityFrequency: UtilityFrequency,
): FilterPipeline =
    FilterPipeline(
        listOf(
            BaselineFilterSpec(
                baselineFrequency = 0.7f
            ),
            NotchFilterSpec(
                frequency = utilityFrequency.value.toFloat(),
                width = 10f
            ),
            NotchFilterSpec(
                frequency = utilityFrequency.value * 2f,
                width = 10f
            ),
            LowPassFilterSpec(
                order = 2,
                cutoffFrequency = 40f
            ),
            LowPassFilterSpec(
                order = 2,
                cutoffFrequency = 45f
            ),
            LowPassFilterSpec(
                order = 2,
                cutoffFrequency = 45f
            ),
        )
    )

/**
 * NIBP: the same two notches, then order-2 low-pass stages at 1.5 Hz and 10 Hz, with no baseline
 * stage.
 */
fun getDefaultOnlineNibpFilterSpec(
    utilityFrequency: UtilityFrequency,
): FilterPipeline =
    FilterPipeline(
        listOf(
            NotchFilterSpec(
                frequency = utilityFrequency.value.toFloat(),
                width = 10f
            ),
            NotchFilterSpec(
                frequency = utilityFrequency.value * 2f,
                width = 10f
            ),
            LowPassFilterSpec(
                order = 2,
                cutoffFrequency = 1.5f
            ),
            LowPassFilterSpec(
                order = 2,
                cutoffFrequency = 10f
            ),
        )
    )

/**
 * PPG: the same two notches and a single order-2 low-pass at 10 Hz; baseline removal comes
 * separately from configureOnlineBaselinePpgFilter.
 */
fun getDefaultPpgFilterPipelineSpec(
    utilityFrequency: UtilityFrequency,
): FilterPipeline =
    FilterPipeline(
        listOf(
            NotchFilterSpec(
                frequency = utilityFrequency.value.toFloat(),
                width = 10f
            ),
            NotchFilterSpec(
                frequency = utilityFrequency.value * 2f,
                width = 10f
            ),
            LowPassFilterSpec(
                order = 2,
                cutoffFrequency = 10.0f
            )
        )
    )

/** One lead's online ECG filter, from the default ECG pipeline. */
fun configureOnlineEcgFilter(sampleFrequency: Int, utilityFrequency: UtilityFrequency): CombinedFilter =
    getDefaultOnlineEcgFilterPipelineSpec(utilityFrequency).buildFilter(sampleFrequency.toFloat())

/** One PPG channel's online filter, from the default PPG pipeline. */
fun configureOnlinePpgFilter(sampleFrequency: Int, utilityFrequency: UtilityFrequency): CombinedFilter =
    getDefaultPpgFilterPipelineSpec(utilityFrequency).buildFilter(sampleFrequency.toFloat())

/** Removes the steady part of a PPG channel below 0.5 Hz, leaving the pulse wave. */
fun configureOnlineBaselinePpgFilter(sampleFrequency: Int): BaselineFilter =
    BaselineFilter(samplingRate = sampleFrequency, cutoffFrequency = 0.5f)

/** The online oscillometry filter of the cuff pressure, from the default NIBP pipeline. */
fun configureOnlineNibpFilter(sampleFrequency: Int, utilityFrequency: UtilityFrequency): CombinedFilter =
    getDefaultOnlineNibpFilterSpec(utilityFrequency).buildFilter(sampleFrequency.toFloat())
