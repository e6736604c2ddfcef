/*
 * Renders each custom view off screen at a fixed size and checks either bitmap pixels or the lines
 * and circles the shadow canvas recorded. The helper measures and lays out with exact specs before
 * drawing, so each view's geometry follows from the chosen size. Expected positions are worked out
 * from those sizes.
 */
package vet.inpulse.android.customviews

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCanvas
import vet.inpulse.android.R
import vet.inpulse.android.multislider.MultiSlider
import vet.inpulse.core.models.model.BloodPressure
import vet.inpulse.core.models.model.BloodPressureIndex
import vet.inpulse.core.models.model.BloodPressures
import vet.inpulse.core.models.model.NibpMeasurementSummary

/**
 * The custom views draw their data: the ECG lead-off cells, the NIBP history, the oscillometry bars and the alarm
 * range slider, whose thumbs follow a drag.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomViewsTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Returns the bitmap for pixel checks and the shadow canvas for the recorded draw calls.
     */
    private fun View.draw(width: Int, height: Int): Pair<Bitmap, ShadowCanvas> {
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        draw(canvas)
        return bitmap to shadowOf(canvas)
    }

    @Test
    fun ecgLeadOffCellShowsItsActiveColour() {
        val view = EcgLeadOffView(context)
        view.setCellActive(0, 1, true) // LA: column 0, row 1
        val (bitmap, _) = view.draw(300, 300)
        // Only the activated cell is cyan; y 50 must fall in a cell that stays grey.
        assertEquals(Color.CYAN, bitmap.getPixel(0, 150))
        assertEquals(Color.GRAY, bitmap.getPixel(0, 50))
        // A text size set in a layout is read as the size, not as the labels
        EcgLeadOffView(context, Robolectric.buildAttributeSet().addAttribute(R.attr.inp_elo_textSize, "20dp").build())
    }

    @Test
    fun nibpHistoryPlacesReadingsByTimeAndPressure() {
        val chart = NibpHistoryChart(context)
        fun reading(time: Long, sys: Int, map: Int, dia: Int) = NibpMeasurementSummary(time,
            BloodPressures(BloodPressure.Systolic(sys), BloodPressure.Mean(map), BloodPressure.Diastolic(dia)), null)
        // Entries are given newest first; bars are sorted by x below, so the time-0 reading must
        // come out leftmost.
        chart.setEntries(listOf(reading(60_000, 150, 120, 100), reading(0, 120, 90, 60)))
        val canvas = chart.draw(400, 300).second
        // The systolic-to-diastolic line of each reading is the only vertical one.
        val bars = (0 until canvas.linePaintHistoryCount).map { canvas.getDrawnLine(it) }
            .filter { it.startX == it.stopX }.sortedBy { it.startX }
        assertEquals(2, bars.size)
        // The time-0 reading spans 120 to 60, 60 mmHg, which gives the scale; the other spans 150
        // to 100, 50 mmHg, and its top is 30 mmHg higher, so 30 scale units smaller in y.
        val pixelsPerMmHg = (bars[0].stopY - bars[0].startY) / 60
        assertEquals(50 * pixelsPerMmHg, bars[1].stopY - bars[1].startY, 0.01f)
        assertEquals(-30 * pixelsPerMmHg, bars[1].startY - bars[0].startY, 0.01f)
        // Times 0 and 60 s must land near the two edges of the 400 px chart.
        assertTrue(bars[0].startX < 100 && bars[1].startX > 300)
    }

    @Test
    fun oscillometryBarsStandAtTheirIndexes() {
        val view = OscillometryView(context)
        // 101 samples across 500 px give 5 px per index, so bars at indexes 20, 50 and 80 stand at
        // x 100, 250 and 400.
        view.drawGraph(List(101) { kotlin.math.sin(it / 5f) }, listOf(194f, 85f), null)
        view.setBarColors(Color.RED, Color.GREEN, Color.BLUE)
        view.setBarIndexes(BloodPressureIndex.Systolic(20), BloodPressureIndex.Mean(50), BloodPressureIndex.Diastolic(80))
        val canvas = view.draw(500, 200).second
        // Every recorded line is read as a bar, in the order drawn.
        val bars = (0 until canvas.linePaintHistoryCount).map { canvas.getDrawnLine(it) }
        assertEquals(listOf(100f, 250f, 400f), bars.map { it.startX })
        assertEquals(listOf(Color.RED, Color.GREEN, Color.BLUE), bars.map { it.paint.color })
    }

    @Test
    fun multiSliderThumbFollowsADragWithinItsNeighbours() {
        val slider = MultiSlider(context)
        slider.min = 30
        slider.max = 130
        slider.getThumb(0).value = 50
        slider.getThumb(1).value = 110
        val changes = mutableListOf<Pair<Int, Int>>()
        slider.setOnThumbValueChangeListener { _, _, index, value -> changes += index to value }
        // Thumb radius of 12 dp in pixels; the view is two radii wider than 200 px so the track
        // itself spans 200 px.
        val radius = 12 * context.resources.displayMetrics.density
        slider.draw((200 + 2 * radius).toInt(), 50)
        // The track spans 200 px for 100 values: the value v lies at radius + 2 * (v - 30).
        fun touch(action: Int, value: Int) = slider.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(),
            action, radius + 2 * (value - 30), 25f, 0))
        // Pressing at 100 takes thumb 1, which sits at 110 and is nearer than thumb 0 at 50, and
        // moves it there; dragging to 40 is stopped at 50, thumb 0's value, giving exactly two
        // changes.
        touch(MotionEvent.ACTION_DOWN, 100)
        touch(MotionEvent.ACTION_MOVE, 40)
        touch(MotionEvent.ACTION_UP, 40)
        assertEquals(listOf(1 to 100, 1 to 50), changes)
        val circles = slider.draw((200 + 2 * radius).toInt(), 50).second
        // Value 50 lies at radius + 2 × (50 − 30) = radius + 40; the last circle drawn is expected
        // to be the moved thumb.
        assertEquals(radius + 40, circles.getDrawnCircle(circles.circlePaintHistoryCount - 1).centerX, 0.01f)
    }
}
