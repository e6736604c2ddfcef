/*
 * Draws one blood pressure reading per graph point as two triangles pointing at each other, joined
 * by a line, with an X marking the average. getPointValue places each reading by time and
 * diastolic value. drawPoint turns systolic and average into screen Y offsets from that spot
 * through getPosition, then drawBp calls drawTriangle twice and draws the line and the cross. The
 * three paints are built once, at construction, from the colour and width fields.
 */
package vet.inpulse.android.customviews.graph

import android.graphics.Canvas
import android.graphics.Paint
import vet.inpulse.android.customviews.PointLine

class BpDrawer(private val firstValueX: Int, private val lastValueX: Int, private val firstValueY: Int, private val lastValueY: Int, val paint: Paint) : PointLine.Point<BpMeasurement>(firstValueX, lastValueX, firstValueY, lastValueY) {

    var triangleWidth: Float = 28.0f
    var triangleHeight: Float = 28.0f
    var avgLineSize: Float = 18.0f
    var bpLineMeasurementStrokeWidth: Float = 6.0f
    var bpAverageStrokeWidth: Float = 12.0f
    var bpAverageColor: Int = paint.color
    /**
     * Built once from bpAverageColor and bpAverageStrokeWidth, so assigning those fields later
     * leaves this paint unchanged; the same holds for the two paints below.
     */
    val bpAveragePaint: Paint = Paint().apply {
        color = bpAverageColor
        strokeWidth = bpAverageStrokeWidth
        isAntiAlias = true
        strokeCap = Paint.Cap.ROUND
    }
    var bpLineColor: Int = paint.color
    val bpLineMeasurementPaint: Paint = Paint().apply {
        color = bpLineColor
        strokeWidth = bpLineMeasurementStrokeWidth
        style = Paint.Style.STROKE
    }
    var bpTriangleColor: Int = paint.color
    val trianglePaint: Paint = Paint().apply {
        color = bpTriangleColor
        isAntiAlias = true
    }

    override fun drawPoint(
        point: BpMeasurement,
        x: Float,
        y: Float,
        stepX: Float,
        stepY: Float,
        stepValueX: Int,
        stepValueY: Int,
        canvas: Canvas
    ) {
        // y is treated as the diastolic position, and getPosition shifts it by the unit gap:
        // diastolic 80, systolic 120, stepValueY 10 and stepY 50 give y - 200, so higher pressure
        // lands higher on screen.
        drawBp(
            canvas,
            x,
            getPosition(x, y, point.systolic.toFloat(), point.diastolic, stepY, stepValueY),
            y,
            getPosition(x, y, point.avg.toFloat(), point.diastolic, stepY, stepValueY),
            bpLineMeasurementPaint,
            trianglePaint
        )
    }

    override fun getPointValue(point: BpMeasurement): Pair<Int, Int> {
        // Time is truncated toward zero, so 12.7 becomes 12.
        return Pair(point.time.toInt(), point.diastolic)
    }

    /**
     * Рисует на canvas измерение давления (2 треугольника, соединенные отрезком, и крестик,
     * обозначающий средний показатель)
     */
    private fun drawBp(canvas: Canvas, time: Float, systolic: Float, diastolic: Float, avg: Float, linePaint: Paint, trianglePaint: Paint) {
        drawTriangle(canvas, time, systolic, triangleWidth, triangleHeight, 180f, trianglePaint, trianglePaint.color)
        canvas.drawLine(time, systolic, time, diastolic, linePaint)
        drawTriangle(canvas, time, diastolic, triangleWidth, triangleHeight, 0f, trianglePaint, trianglePaint.color)
        canvas.drawLine(time - avgLineSize, avg - avgLineSize, time + avgLineSize, avg + avgLineSize, bpAveragePaint)
        canvas.drawLine(time + avgLineSize, avg - avgLineSize, time - avgLineSize, avg + avgLineSize, bpAveragePaint)
    }

    /**
     * Рисует на canvas треугольник, указывающий точные данные по измерению
     */
    private fun drawTriangle(
            canvas: Canvas, posX: Float, posY: Float, width: Float, height: Float, angle: Float,
            paint: Paint, colorCenterId: Int
    ) {
        var startPosX: Float = posX - width
        val endPosX: Float = posX + width
        val leftPoint: Float = posY + height
        var topPoint: Float = posY - height

        val compositePaint: Paint = Paint().apply {
            color = colorCenterId
        }
        // Rotating about the centre lets one shape serve both directions, and 180 turns the apex
        // downward. The closing rotate undoes this so later drawing isn't turned.
        canvas.rotate(angle, posX, posY)

        // The outline is drawn first because the fill loop below changes topPoint.
        canvas.drawLine(startPosX, leftPoint, endPosX, leftPoint, paint)
        canvas.drawLine(startPosX, leftPoint, posX, topPoint, paint)
        canvas.drawLine(posX, topPoint, endPosX, leftPoint, paint)

        var startXCol: Float = startPosX
        var lastPointY: Float = leftPoint
        var middleArrowXCol: Float = posX
        // Fills the left half with 1 px columns whose tops rise 1 per 0.5 x, and the right half
        // with columns whose tops fall at the same rate. This slope matches the edges only when
        // height equals width: with 28 and 28, 57 steps take lastPointY from posY + 28 to posY -
        // 28.
        while (startXCol <= posX) {
            canvas.drawRect(startXCol, lastPointY, startXCol + 1, leftPoint, compositePaint)
            canvas.drawRect(middleArrowXCol, topPoint, middleArrowXCol + 1, leftPoint, compositePaint)

            lastPointY--
            topPoint++
            startXCol += 0.5f
            middleArrowXCol += 0.5f
        }

        canvas.rotate(-angle, posX, posY)
    }

    /**
     * Возвращает координату Y на экране из абстрактного значения
     */
    private fun getPosition(initialX: Float, initialY: Float, diastolic: Float, value: Int, stepY: Float, stepValueY: Int): Float = initialY + (value - diastolic) / stepValueY * stepY
}
