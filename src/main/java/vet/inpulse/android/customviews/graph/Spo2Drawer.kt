/*
 * Draws each Spo2Measurement as its number inside an outlined square centred on the point's screen
 * spot. getPointValue gives the spot by truncated time and value. drawPoint passes the spot and
 * both paints to drawSpo2, which sizes the square from spo2SquareSize and scale. Both paints copy
 * the colour, width and text size fields at construction, so later changes to those fields don't
 * reach them.
 */
package vet.inpulse.android.customviews.graph

import android.graphics.Canvas
import android.graphics.Paint
import vet.inpulse.android.customviews.PointLine

class Spo2Drawer(val scale: Float, private val firstValueX: Int, private val lastValueX: Int, private val firstValueY: Int, private val lastValueY: Int, val paint: Paint) : PointLine.Point<Spo2Measurement>(firstValueX, lastValueX, firstValueY, lastValueY) {

    var spo2SquareSize: Float = 36.0f
    var squareMeasurementStrokeWidth: Float = 4.0f
    var squareMeasurementColor: Int = paint.color
    val squareMeasurementPaint: Paint = Paint().apply {
        color = squareMeasurementColor
        style = Paint.Style.STROKE
        textAlign = Paint.Align.CENTER
        strokeWidth = squareMeasurementStrokeWidth
    }
    var textMeasurementSize: Float = paint.textSize
    var textMeasurementColor: Int = paint.color
    val textMeasurementPaint: Paint = Paint().apply {
        textSize = textMeasurementSize
        color = textMeasurementColor
        textAlign = Paint.Align.CENTER
        isFakeBoldText = true
    }

    override fun drawPoint(point: Spo2Measurement, x: Float, y: Float, stepX: Float, stepY: Float, stepValueX: Int, stepValueY: Int, canvas: Canvas) {
        drawSpo2(canvas, point.value, x, y, textMeasurementPaint, squareMeasurementPaint)
    }

    override fun getPointValue(point: Spo2Measurement): Pair<Int, Int> {
        return Pair(point.time.toInt(), point.value)
    }

    /**
     * Рисует на canvas показатель спо2 в прямоугольнике
     */
    private fun drawSpo2(canvas: Canvas, value: Int, positionX: Float, positionY: Float, textPaint: Paint, squarePaint: Paint) {
        val valueString: String = value.toString()

        // spo2SquareSize is half the side, so 36 at scale 1 gives a 72 px square.
        val squareHalfSide: Float = spo2SquareSize * scale
        val startX: Float = positionX - squareHalfSide
        val endX: Float = positionX + squareHalfSide
        val topY: Float = positionY - squareHalfSide
        val bottomY: Float = positionY + squareHalfSide

        canvas.drawRect(startX, topY, endX, bottomY, squarePaint)
        // CENTER alignment centres the text on positionX. The baseline sits half of the half-side
        // below the centre: y 500 with half-side 36 gives 518.
        canvas.drawText(valueString, positionX, positionY + (positionY - topY) / 2, textPaint)
    }
}
