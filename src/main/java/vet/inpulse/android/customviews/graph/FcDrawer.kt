/*
 * Draws each FcMeasurement as a filled circle at its graph spot. getPointValue gives the spot by
 * truncated time and value, and drawPoint draws the circle with the paint passed to the
 * constructor.
 */
package vet.inpulse.android.customviews.graph

import android.graphics.Canvas
import android.graphics.Paint
import vet.inpulse.android.customviews.PointLine

class FcDrawer(private val scale: Float, private val firstValueX: Int, private val lastValueX: Int, private val firstValueY: Int, private val lastValueY: Int, val paint: Paint) : PointLine.Point<FcMeasurement>(firstValueX, lastValueX, firstValueY, lastValueY) {

    var fcRoundColor: Int = paint.color
    val fcRoundPaint: Paint = Paint().apply {
        color = fcRoundColor
    }
    var fcSize: Float = 24.0f

    override fun drawPoint(point: FcMeasurement, x: Float, y: Float, stepX: Float, stepY: Float, stepValueX: Int, stepValueY: Int, canvas: Canvas) {
        drawFc(canvas, x, y, fcSize, paint)
    }

    override fun getPointValue(point: FcMeasurement): Pair<Int, Int> {
        // Time is truncated toward zero for the X value.
        return Pair(point.time.toInt(), point.value)
    }

    /**
     * Рисует кружок определенной величины в точке
     */
    private fun drawFc(canvas: Canvas, positionX: Float, positionY: Float, circleSize: Float, paint: Paint) {
        // The radius grows with scale: fcSize 24 at scale 0.5 gives a 12 px radius.
        canvas.drawCircle(positionX, positionY, circleSize * scale, paint)
    }

}
