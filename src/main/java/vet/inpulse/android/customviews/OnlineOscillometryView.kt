/*
 * Plots a live stream of float samples as a polyline whose horizontal scale widens as data
 * accumulates. Producers on any thread call add or addAll, which append to a small input buffer
 * under lock and schedule at most one redraw. onDraw drains pending samples into a larger screen
 * buffer, scales them vertically between the data extremes and spaces them across pointsOnScreen
 * slots. clearData empties both buffers and restores the starting scale. onSizeChanged caches
 * padding and content size, which the scaling in onDraw relies on.
 */
package vet.inpulse.android.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import kotlin.math.roundToInt
import vet.inpulse.android.R

/**
 * A class representing a view of a drawn oscillometry function.
 */
class OnlineOscillometryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val linePaint: Paint

    private val lock = Object()
    /**
     * Set when a redraw has been posted and cleared in onDraw, so a burst of adds queues a single
     * invalidate.
     */
    private val isInvalidated = AtomicBoolean(false)

    /**
     * Holds an x,y pair for each screen sample, hence twice SCREEN_SIZE.
     */
    private val POINT_SIZE = 9000

    private val growthFactor: Float
    private val initialPointsOnScreen: Int
    private val inputBuffer = FloatArray(INPUT_SIZE)
    private val screenBuffer = FloatArray(SCREEN_SIZE)
    private val pointsBuffer = FloatArray(POINT_SIZE)
    /**
     * How many samples the content width currently spans; starts at initialPointsOnScreen and
     * grows in onDraw.
     */
    private var pointsOnScreen: Int = 0
    /**
     * Guarded by lock, like screenBufferLength, because producers and onDraw both touch them.
     */
    private var inputBufferLength = 0
    private var screenBufferLength = 0

    private var pt = 0
    private var pb = 0
    private var pl = 0
    private var pr = 0
    private var contentWidth = 0
    private var contentHeight = 0

    init {
        linePaint = Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = 2f
            color = Color.BLACK
            isAntiAlias = true
        }

        // Defaults when attributes are absent: 2f thickness, black, growth 1.2 and 750 points
        // across.
        context.obtainStyledAttributes(
            attrs, R.styleable.OnlineOscillometryView, defStyleAttr, 0
        ).apply {
            try {
                val lineThickness =
                    getDimension(R.styleable.OnlineOscillometryView_oov_lineThickness, 2f)
                val lineColor = getColor(R.styleable.OnlineOscillometryView_oov_lineColor, Color.BLACK)
                growthFactor =
                    getFloat(R.styleable.OnlineOscillometryView_oov_growthFactor, 1.2f)
                initialPointsOnScreen =
                    getInt(R.styleable.OnlineOscillometryView_oov_initialPointsOnScreen, 750)

                linePaint.strokeWidth = lineThickness
                linePaint.color = lineColor
            } finally {
                // In finally so the typed array is recycled even if a lookup throws.
                recycle()
            }
        }

        pointsOnScreen = initialPointsOnScreen
    }

    private fun invalidateIfNeeded() {
        if (isInvalidated.compareAndSet(false, true)) {
            postInvalidate()
        }
    }

    fun add(data: Float) {
        synchronized (lock) {
            // Once all 150 slots are filled, further samples are dropped.
            if (inputBufferLength < inputBuffer.size)
            {
                inputBuffer[inputBufferLength] = data
                ++inputBufferLength
            }
        }

        invalidateIfNeeded()
    }

    fun addAll(data: Collection<Float>) {
        synchronized (lock) {
            // A batch is stored whole or not at all, and only if it leaves at least one slot free.
            if (inputBufferLength + data.size < inputBuffer.size)
            {
                data.forEachIndexed { index, value ->
                    inputBuffer[inputBufferLength + index] = value
                }

                inputBufferLength += data.size
            }
        }

        invalidateIfNeeded()
    }

    fun addAll(data: FloatArray, offset: Int = 0, length: Int = data.size) {
        synchronized (lock) {
            if (inputBufferLength + length < inputBuffer.size)
            {
                System.arraycopy(data, offset, inputBuffer, inputBufferLength, length)

                inputBufferLength += length
            }
        }

        invalidateIfNeeded()
    }

    fun addAll(data: Array<Float>, offset: Int = 0, length: Int = data.size) {
        synchronized (lock) {
            if (inputBufferLength + length < inputBuffer.size)
            {
                for (index in 0 until length) {
                    inputBuffer[inputBufferLength + index] = data[offset + index]
                }

                inputBufferLength += length
            }
        }

        invalidateIfNeeded()
    }

    fun clearData() {
        synchronized (lock) {
            inputBufferLength = 0
            // Restores the initial horizontal scale so new data starts uncompressed.
            pointsOnScreen = initialPointsOnScreen
            screenBufferLength = 0
        }

        // Posts directly rather than through the flag, so the cleared state is drawn even if a
        // redraw is already pending.
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Cleared before draining, so samples arriving during this draw schedule another one.
        isInvalidated.set(false)

        if (isInEditMode) {
            canvas.drawLine(0f, 0f, contentWidth.toFloat(), contentHeight.toFloat(), linePaint)
            return
        }

        synchronized (lock) {
            // Copies only what fits; with 4450 screen samples and 100 pending, 50 are copied and,
            // since the input length resets to zero, the other 50 are discarded.
            val safeInputCount = minOf(inputBufferLength, SCREEN_SIZE - screenBufferLength)

            if (safeInputCount > 0) {
                System.arraycopy(inputBuffer, 0, screenBuffer, screenBufferLength, safeInputCount)
                inputBufferLength = 0
                screenBufferLength += safeInputCount
            }
        }

        if (screenBufferLength > 0)
        {
            // The range always covers at least -0.2..0.2, so data within -0.05..0.1 is plotted
            // against -0.2..0.2 instead of filling the full height.
            val minValue = minOf(MIN_VALUE.unaryMinus(), ((0 until screenBufferLength).minOfOrNull { screenBuffer[it] } ?: 0f))
            val maxValue = maxOf(MIN_VALUE, ((0 until screenBufferLength).maxOfOrNull { screenBuffer[it] } ?: 0f))

            // Skips drawing when an extreme is NaN or the range is effectively zero, which would
            // make the multiplier blow up.
            if (!minValue.isNaN() && !maxValue.isNaN() && abs(maxValue - minValue) > 0.0001f) {

                val maxDataMultiplier =
                    calculateMaxDataMultiplier(minValue, maxValue, contentHeight)

                if (screenBufferLength > pointsOnScreen)
                    // Grows once per draw when data overflows the width, e.g. 750 becomes 900,
                    // capped at SCREEN_SIZE.
                    pointsOnScreen = (growthFactor * pointsOnScreen).roundToInt().coerceAtMost(SCREEN_SIZE)

                // With a 900-pixel content width and 900 points, consecutive samples sit one pixel
                // apart.
                val xMultiplier = contentWidth.toFloat() / pointsOnScreen

                for (index in 0 until screenBufferLength)
                {
                    val arrayIndex = 2 * index
                    val data = screenBuffer[index]

                    val pointX = pl + index * xMultiplier
                    // minValue maps to the bottom padding edge and maxValue to contentHeight above
                    // it.
                    val pointY = calculateViewYCoordinate(data, minValue, maxDataMultiplier, pb, height)

                    pointsBuffer[arrayIndex] = pointX
                    pointsBuffer[arrayIndex + 1] = pointY
                }

                val pointsCount = screenBufferLength * 2

                // drawLines draws separate segments from each group of four floats, so two passes
                // offset by one point join every neighbour; with three points, the first pass
                // draws p0-p1 and the second p1-p2.
                if (pointsCount >= 4) {
                    if (pointsCount and 2 != 0) {
                        canvas.drawLines(pointsBuffer, 0, pointsCount - 2, linePaint)

                        canvas.drawLines(pointsBuffer, 2, pointsCount - 2, linePaint)
                    } else {
                        canvas.drawLines(pointsBuffer, 0, pointsCount, linePaint)

                        canvas.drawLines(pointsBuffer, 2,pointsCount - 4, linePaint)
                    }
                }
            }
        }
    }

    private fun calculateMaxDataMultiplier(minData: Float, maxData: Float, height: Int) =
        height.toFloat() / (maxData - minData)

    private fun calculateViewYCoordinate(
        data: Float, minData: Float, maxDataMultiplier: Float, paddingBottom: Int, height: Int
    ) = height - paddingBottom - (data - minData) * maxDataMultiplier

    /**
     * Asks for at least the padding in each direction; a larger size comes from the measure spec.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(resolveSizeAndState(paddingLeft + paddingRight, widthMeasureSpec, 1),
            resolveSizeAndState(paddingTop + paddingBottom, heightMeasureSpec, 0)
        )
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)

        pt = paddingTop
        pb = paddingBottom
        pl = paddingLeft
        pr = paddingRight

        // Content size excludes padding and feeds both the x spacing and the y scale.
        contentWidth = width - (pl + pr)
        contentHeight = height - (pt + pb)
    }

    companion object {
        const val DOWNSAMPLING_FACTOR = 24
        private const val FS = 600
        private const val INPUT_SIZE = 150
        private const val SCREEN_SIZE = 4500
        private const val MIN_VALUE = 0.2f
    }
}
