package vet.inpulse.libcomm.core.util.data_generator

import java.io.InputStream
import okio.BufferedSource
import okio.Source
import okio.buffer
import okio.source
import vet.inpulse.libcomm.core.device.data.PpgState
import vet.inpulse.libcomm.core.protocol.InPulseProtocolV2
import vet.inpulse.libcomm.core.protocol.capno.CO2Waveform
import vet.inpulse.libcomm.core.protocol.capno.RespironicsPacket
import vet.inpulse.libcomm.core.protocol.capno.RespironicsProtocol
import vet.inpulse.libcomm.core.protocol.message.EcgModuleSample
import vet.inpulse.libcomm.core.protocol.message.PpgModuleSample
import vet.inpulse.libcomm.core.protocol.message.TempModuleSample
import vet.inpulse.libcomm.core.util.data_generator.nibp.NibpSampleGeneratorImpl

/**
 * Sample generator factory.
 */
object SampleGenerators {

    /**
     * Sample source references (see [samples]).
     */
    val sampleReferences = listOf(
        "exam-a-01",
        "exam-b-01",
        "exam-c-01",
    )

    /**
     * Each nextSample call runs op again, so the generator keeps no state and reset has nothing to
     * rewind.
     */
    private fun <T> createGenerator(op: () -> T): SampleGenerator<T> {
        return object: SampleGenerator<T> {
            override fun nextSample() = op()
            override fun reset() { }
        }
    }

    /**
     * Generates capnography packets based on [rawSource] stream.
     */
    fun capno(rawSource: BufferedSource): SampleGenerator<RespironicsPacket> {
        return CyclingSampleGenerator(rawSource) {
            // deserializeMessage gives at most one packet. listOfNotNull turns that into a
            // one-item list, or an empty list when it returns null.
            listOfNotNull(RespironicsProtocol.deserializeMessage(it))
        }
    }

    /**
     * Generates empty capnography packets that can be used as placeholders.
     */
    fun emptyCapno(): SampleGenerator<CO2Waveform> {
        return createGenerator { CO2Waveform(0, 0f, null) }
    }

    /**
     * Generates empty ECG samples that can be used as placeholders.
     */
    fun emptyEcg(numChannels: Int = 3): SampleGenerator<EcgModuleSample> {
        return createGenerator {
            // Only the IntArray follows numChannels; the byte array always has three entries.
            EcgModuleSample(ByteArray(3), IntArray(numChannels))
        }
    }

    /**
     * Generates empty pleth samples that can be used as placeholders.
     */
    fun emptyPpg(): SampleGenerator<PpgModuleSample> {
        return createGenerator { PpgModuleSample(0, 0, 0, 0, PpgState.create()) }
    }

    /**
     * Generates empty temperature samples that can be used as placeholders.
     */
    fun emptyTemperature(): SampleGenerator<TempModuleSample> {
        return createGenerator { TempModuleSample(0, 0) }
    }

    /**
     * Generates NIBP samples based on [rawSource] stream.
     */
    fun nibp(rawSource: BufferedSource): NibpSampleGenerator {
        return NibpSampleGeneratorImpl(rawSource)
    }

    /**
     * Generates ECG samples based on [rawSource] stream.
     */
    fun ecg(rawSource: BufferedSource): CyclingSampleGenerator<EcgModuleSample> {
        return CyclingSampleGenerator(rawSource) {
            InPulseProtocolV2.deserializeEcgData(it).samples
        }
    }

    /**
     * Generates ECG samples from Incardio signal channel samples stored inside project asset stream.
     */
    fun ecgFromIncardio(): IncardioWaveformSampleGenerator {
        // Each suffix is appended to the same base path, giving three streams in the order D1, D2,
        // V1. okioSource throws IllegalArgumentException if any of them is absent.
        val streamReferences = listOfNotNull("_D1", "_D2", "_V1").map { "/exams/partial/ecg/incardio/86e9fbac-d6a7-4a5f-b753-bf43b6f6498b/5aab3830-402d-40f4-bf2f-d9474d9b164b$it".okioSource() }
        return IncardioWaveformSampleGenerator(streamReferences)
    }

    /**
     * Generates pleth samples based on [rawSource] stream.
     */
    fun ppg(rawSource: BufferedSource): CyclingSampleGenerator<PpgModuleSample> {
        return CyclingSampleGenerator(rawSource) {
            InPulseProtocolV2.deserializePpgData(it).samples
        }
    }

    /**
     * Generates temperature samples based on [rawSource] stream.
     */
    fun temperature(rawSource: BufferedSource): CyclingSampleGenerator<TempModuleSample> {
        return CyclingSampleGenerator(rawSource) {
            InPulseProtocolV2.deserializeTempData(it).samples
        }
    }

    /******************* Listing of presentation mode sample sources ********************/

    data class SampleExamResources(val ecg: String, val ppg: String, val temp: String, val capno: String, val nibps: List<String>)

    /**
     * Presentation mode exam resource paths, keyed by sample reference.
     */
    val samples: Map<String, SampleExamResources> =  mapOf(
        "exam-a-01" to SampleExamResources(
            ecg = "/exams/full/exam-a-01/EcgData",
            ppg = "/exams/full/exam-a-01/PpgData",
            temp = "/exams/full/exam-a-01/TempData",
            capno = "/exams/full/exam-a-01/CapnoData",
            nibps = listOf(
                "/exams/full/exam-a-01/nibp/NibpData-1670078717776",
                "/exams/full/exam-a-01/nibp/NibpData-1670078834312",
                "/exams/full/exam-a-01/nibp/NibpData-1670078908066",
                "/exams/full/exam-a-01/nibp/NibpData-1670078980943",
                "/exams/full/exam-a-01/nibp/NibpData-1670079068783",
                "/exams/full/exam-a-01/nibp/NibpData-1670079339188",
                "/exams/full/exam-a-01/nibp/NibpData-1670079407277",
                "/exams/full/exam-a-01/nibp/NibpData-1670079479629"
            )
        ),
        "exam-b-01" to SampleExamResources(
            ecg = "/exams/full/exam-b-01/EcgData",
            ppg = "/exams/full/exam-b-01/PpgData",
            temp = "/exams/full/exam-b-01/TempData",
            capno = "/exams/full/exam-b-01/CapnoData",
            nibps = listOf(
                "/exams/full/exam-b-01/nibp/NibpData-1699990688896",
                "/exams/full/exam-b-01/nibp/NibpData-1699990992612",
                "/exams/full/exam-b-01/nibp/NibpData-1699991096821"
            ),
        ),
        "exam-c-01" to SampleExamResources(
            ecg = "/exams/full/exam-c-01/EcgData",
            ppg = "/exams/full/exam-c-01/PpgData",
            temp = "/exams/full/exam-c-01/TempData",
            capno = "/exams/full/exam-c-01/CapnoData",
            nibps = listOf(
                "/exams/full/exam-c-01/nibp/NibpData-1699992647919",
                "/exams/full/exam-c-01/nibp/NibpData-1699992790390"
            ),
        )
    )

    /**
     * Creates presentation mode capnography packet sample generator based on [sample] [samples].
     */
    fun presentationCapno(sample: String = "exam-a-01"): SampleGenerator<RespironicsPacket> {
        // An unknown sample key fails the !! with NullPointerException, and a missing resource
        // fails with IllegalArgumentException. The stream is not closed here and stays open for
        // the returned generator.
        return capno(samples[sample]!!.capno.getResourceAsStream().let {
            it.source().buffer()
        })
    }

    /**
     * Creates presentation mode ECG sample generator based on [sample] [samples].
     */
    fun presentationEcg(sample: String = "exam-a-01"): SampleGenerator<EcgModuleSample> {
        // Same failure rules as presentationCapno: an unknown key throws NullPointerException and
        // a missing resource throws IllegalArgumentException.
        return ecg(samples[sample]!!.ecg.getResourceAsStream().let {
            it.source().buffer()
        })
    }

    /**
     * Creates presentation mode NIBP sample generator based on [sample] [samples].
     */
    fun presentationNibp(sample: String = "exam-a-01"): List<NibpSampleGenerator> {
        // map is eager, so every NIBP file for the exam is opened now, giving one generator per
        // file in the listed order.
        return samples[sample]!!.nibps.map {
            nibp(it.getResourceAsStream().let {
                it.source().buffer()
            })
        }
    }

    /**
     * Creates presentation mode pleth sample generator based on [sample] [samples].
     */
    fun presentationPpg(sample: String = "exam-a-01"): SampleGenerator<PpgModuleSample> {
        return ppg(samples[sample]!!.ppg.getResourceAsStream().let {
            it.source().buffer()
        })
    }

    /**
     * Creates presentation mode temperature sample generator based on [sample] [samples].
     */
    fun presentationTemp(sample: String = "exam-a-01"): SampleGenerator<TempModuleSample> {
        return temperature(samples[sample]!!.temp.getResourceAsStream().let {
            it.source().buffer()
        })
    }
}

/**
 * Creates input stream for given [this] resource path string.
 */
internal fun String.getResourceAsStream(): InputStream {
    // A leading slash resolves the path from the classpath root. A null result from
    // Class.getResourceAsStream becomes an exception that names the path.
    return SampleGenerators::class.java.getResourceAsStream(this) ?: throw IllegalArgumentException("resource not available: $this")
}

/**
 * Creates closable [Source] instance from a stream representation of a resource indicated by given path [String].
 */
internal fun String.okioSource() = SampleGenerators::class.java.getResourceAsStream(this)?.let {
    // Returns an unbuffered Source that the caller owns and must close.
    it.source()
} ?:
throw IllegalArgumentException("cannot find resource for $this")
