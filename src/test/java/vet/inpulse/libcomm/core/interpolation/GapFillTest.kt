/*
 * Feeds short flows with gaps in their sample ids into the ECG, NIBP, PPG and capnography
 * interpolators. Missing samples must be inserted with linearly interpolated values and
 * consecutive ids, while a jump larger than the threshold passes through unfilled.
 */
package vet.inpulse.libcomm.core.interpolation

import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import vet.inpulse.libcomm.core.device.data.EcgData
import vet.inpulse.libcomm.core.device.data.EcgLeadOff
import vet.inpulse.libcomm.core.device.data.NibpData
import vet.inpulse.libcomm.core.device.data.NibpStatus
import vet.inpulse.libcomm.core.device.data.PpgData
import vet.inpulse.libcomm.core.device.data.PpgSampleStatus
import vet.inpulse.libcomm.core.protocol.capno.CO2Waveform
import vet.inpulse.shared.all.models.EcgLeadData

class GapFillTest {
    @Test
    fun shortGapsAreFilledLinearlyAndLongOnesPassThrough() = runBlocking {
        fun ecg(id: Int, mv: Float) = EcgData(id, EcgLeadData(floatArrayOf(mv)), EcgLeadOff.ALL_ON, id * 2L)
        // From 10 to 13 the gap is under the threshold of 5, so 11 and 12 are inserted. From 13 to
        // 30 the jump is 17, so nothing is added.
        val ecg = flowOf(ecg(10, 1f), ecg(13, 4f), ecg(30, 0f)).interpolateEcg({}, {}, threshold = 5).toList()
        assertEquals(listOf(10, 11, 12, 13, 30), ecg.map { it.sampleId })
        // From 1 to 4 in three steps gives 2 and 3 for the inserted samples.
        assertEquals(listOf(1f, 2f, 3f, 4f, 0f), ecg.map { it.leads[0] })

        val nibp = flowOf(NibpData(5, 100f, NibpStatus.NONE, 0), NibpData(8, 130f, NibpStatus.NONE, 30)).interpolateNibp({}, {}, 5).toList()
        // Ids 5 to 8 are three steps, so 100 to 130 rises by 10 per inserted sample.
        assertEquals(listOf(100f, 110f, 120f, 130f), nibp.map { it.bloodPressure })

        fun ppg(id: Int, red: Float) = PpgData(id, red, 2 * red, PpgSampleStatus.NORMAL, id, null, null, null, null, id * 4L)
        val ppg = flowOf(ppg(10, 0f), ppg(13, 3f)).interpolatePpgData({}, {}, 5).toList()
        assertEquals(listOf(0f, 1f, 2f, 3f), ppg.map { it.red })
        // The raw red field was set to the sample id, so interpolating it from 10 to 13 gives 11
        // and 12 in between.
        assertEquals(listOf(10, 11, 12, 13), ppg.map { it.redRaw })

        // Capnography counters wrap from 127 to 0.
        val capno = flowOf(CO2Waveform(126, 10f, null), CO2Waveform(1, 40f, null)).interpolateCapno({}, {}, 5).toList()
        // From 126 to 1 across the wrap counts as a gap of three, so 127 and 0 are inserted and 10
        // to 40 gives 20 and 30.
        assertEquals(listOf<Byte>(126, 127, 0, 1), capno.map { it.counter })
        assertEquals(listOf(10f, 20f, 30f, 40f), capno.map { it.data })
    }
}
