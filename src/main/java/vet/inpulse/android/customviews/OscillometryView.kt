package vet.inpulse.android.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import vet.inpulse.android.R
import vet.inpulse.core.models.model.BloodPressureIndex

/**
 * Written from its callers (the oscillometry popup of MonitorAcquisitionActivity, ServiceTestActivity): the
 * oscillometry of an NIBP measurement across the width, its envelope on the same scale, the cuff deflation on a scale
 * of its own, and a bar in its colour at each of the systolic, mean and diastolic indexes of the oscillometry.
 */
class OscillometryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val linePaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f
        isAntiAlias = true
        color = context.getColor(R.color.colorOnSurface)
    }
    private val deflationPaint = Paint(linePaint).apply { color = context.getColor(R.color.grayTranslucent) }
    private val barPaints = Array(3) { Paint(linePaint).apply { strokeWidth = 4f } }
    private var oscillometry: List<Float> = emptyList()
    private var deflation: List<Float> = emptyList()
    private var envelope: List<Float>? = null
    private var barIndexes = IntArray(0)

    fun setBarColors(systolic: Int, mean: Int, diastolic: Int) {
        intArrayOf(systolic, mean, diastolic).forEachIndexed { i, color -> barPaints[i].color = color }
        invalidate()
    }

    fun drawGraph(oscillometry: List<Float>, deflation: List<Float>, envelope: List<Float>?) {
        this.oscillometry = oscillometry
        this.deflation = deflation
        this.envelope = envelope
        invalidate()
    }

    fun setBarIndexes(systolic: BloodPressureIndex, mean: BloodPressureIndex, diastolic: BloodPressureIndex) {
        barIndexes = intArrayOf(systolic.index, mean.index, diastolic.index)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (oscillometry.size < 2) return
        val min = minOf(oscillometry.min(), envelope?.minOrNull() ?: 0f)
        val max = maxOf(oscillometry.max(), envelope?.maxOrNull() ?: 0f)
        drawSeries(canvas, deflation, deflation.minOrNull() ?: 0f, deflation.maxOrNull() ?: 0f, deflationPaint)
        drawSeries(canvas, oscillometry, min, max, linePaint)
        envelope?.let { drawSeries(canvas, it, min, max, linePaint) }
        barIndexes.forEachIndexed { i, index ->
            val x = paddingLeft + index * (width - paddingLeft - paddingRight).toFloat() / (oscillometry.size - 1)
            canvas.drawLine(x, paddingTop.toFloat(), x, (height - paddingBottom).toFloat(), barPaints[i])
        }
    }

    /**
     * The series spans the width; min is at the bottom and max at the top.
     */
    private fun drawSeries(canvas: Canvas, data: List<Float>, min: Float, max: Float, paint: Paint) {
        if (data.size < 2) return
        val stepX = (width - paddingLeft - paddingRight).toFloat() / (data.size - 1)
        val scaleY = (height - paddingTop - paddingBottom) / (max - min).coerceAtLeast(1e-6f)
        val path = Path()
        data.forEachIndexed { i, value ->
            val x = paddingLeft + i * stepX
            val y = height - paddingBottom - (value - min) * scaleY
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        canvas.drawPath(path, paint)
    }
}
