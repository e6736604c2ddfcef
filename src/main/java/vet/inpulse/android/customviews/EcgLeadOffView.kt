/*
 * Draws a grid of labelled cells as a custom Android view, with each cell in an active or an
 * inactive color scheme. The constructor reads grid size, colors, labels and dimensions from
 * styled attributes, and falls back to built-in defaults where an attribute is absent. It also
 * fixes the length of the active-flag array at rows times columns. Every per-cell array uses the
 * column-major index column * rows + row, so with 3 rows the cell in column 1, row 2 reads index
 * 5. onMeasure sizes square cells from the largest label, and onDraw fills the cells and then
 * draws borders and text. The public setters change flags, labels or grid shape, then ask for a
 * redraw or a relayout.
 */
package vet.inpulse.android.customviews

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import kotlin.math.max
import kotlin.math.roundToInt

import vet.inpulse.android.R

class EcgLeadOffView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : View(context, attrs, defStyleAttr) {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    /**
     * Rows and columns can change after construction, but only within the length of activeCells.
     */
    private var rows : Int
    private var columns : Int
    private val textMargin: Float
    private val textSize: Float
    private val activeLineColor: Int
    private val inactiveLineColor: Int
    private val inactiveCellColor: Int
    private val inactiveTextColor: Int
    private val lineThickness: Float
    private val activeCellColorArray: Array<Int>
    private val activeTextColorArray: Array<Int>
    private var labelArray: Array<String>
    /**
     * One flag per cell, using the same column-major index. Its length is set once to the initial
     * rows * columns, which caps every later grid shape: a 3x3 start allows a 2x4 grid (8) but not
     * a 2x5 grid (10).
     */
    private val activeCells: BooleanArray
    private val linesPaint: Paint
    private val squaresPaint: Paint
    private val textPaint: Paint
    private val textRect= Rect()

    init {
        // Load attributes
        val array: TypedArray = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.inp_EcgLeadOffView,
                0, 0)

        // The finally block recycles the TypedArray even when one of the size checks below throws.
        try {
            rows = array.getInteger(R.styleable.inp_EcgLeadOffView_inp_elo_rows, 3)
            columns = array.getInteger(R.styleable.inp_EcgLeadOffView_inp_elo_columns, 3)
            textMargin = array.getDimension(R.styleable.inp_EcgLeadOffView_inp_elo_textMargin, 20f)
            textSize = array.getDimension(R.styleable.inp_EcgLeadOffView_inp_elo_textSize, 32.0F)
            activeLineColor = array.getColor(R.styleable.inp_EcgLeadOffView_inp_elo_activeLineColor, Color.BLACK)
            inactiveLineColor = array.getColor(R.styleable.inp_EcgLeadOffView_inp_elo_inactiveLineColor, Color.BLACK)
            inactiveCellColor = array.getColor(R.styleable.inp_EcgLeadOffView_inp_elo_inactiveCellColor, Color.GRAY)
            inactiveTextColor = array.getColor(R.styleable.inp_EcgLeadOffView_inp_elo_inactiveTextColor, Color.WHITE)
            lineThickness = array.getDimension(R.styleable.inp_EcgLeadOffView_inp_elo_lineThickness, 2.0F)
            val activeCellColors = array.getResourceId(R.styleable.inp_EcgLeadOffView_inp_elo_activeCellColors, 0)
            activeCellColorArray = if(activeCellColors != 0) {
                val colorArray = context.resources.getIntArray(activeCellColors)
                colorArray.toTypedArray()
            } else {
                arrayOf(Color.LTGRAY, Color.CYAN, Color.GRAY, Color.MAGENTA, Color.RED, Color.YELLOW, Color.DKGRAY, Color.BLUE, Color.GREEN)
            }
            val activeTextColors = array.getResourceId(R.styleable.inp_EcgLeadOffView_inp_elo_activeTextColors, 0)
            activeTextColorArray = if(activeTextColors != 0) {
                val colorArray = context.resources.getIntArray(activeTextColors)
                colorArray.toTypedArray()
            } else {
                arrayOf(Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK, Color.WHITE, Color.BLACK, Color.BLACK)
            }
            labelArray = array.getTextArray(R.styleable.inp_EcgLeadOffView_inp_elo_labels)?.map { e -> e.toString() }?.toTypedArray() ?: arrayOf("RA", "LA", "LL", "V1", "V2", "V3", "V4", "V5", "V6")
            // The label and cell-color arrays must cover every cell of the initial grid; longer
            // arrays are allowed and their extra entries are unused until the grid is reshaped.
            if (labelArray.size < rows * columns) {
                throw IllegalArgumentException("Array of labels passed in is smaller than number of cells")
            }
            if (activeCellColorArray.size < rows * columns) {
                throw IllegalArgumentException("Array of colors passed in is smaller than number of cells")
            }
        }
        finally{
            array.recycle()
        }

        // Every cell starts inactive.
        activeCells = BooleanArray(rows * columns)

        linesPaint = Paint().apply {
            color = activeLineColor
            strokeWidth = lineThickness
        }

        squaresPaint = Paint()

        textPaint = Paint().apply {
            // The text paint starts with the active line color; onDraw sets its color again for
            // each cell before drawing.
            color = linesPaint.color
            textSize = this@EcgLeadOffView.textSize
            isAntiAlias = true
        }
    }

    private fun drawLineRectangle(canvas: Canvas, left: Float, top: Float, right: Float, bottom: Float) {
        // Each line is moved inward by half the stroke width, so the stroke stays inside the cell.
        // With a thickness of 2, the top line sits at top + 1 and covers top to top + 2.
        val offset: Float = linesPaint.strokeWidth / 2
        val adjustTop = top + offset
        val adjustLeft = left + offset
        val adjustRight = right - offset
        val adjustBottom = bottom - offset
        canvas.drawLine(left, adjustTop, right, adjustTop, linesPaint)
        canvas.drawLine(left, adjustBottom, right, adjustBottom, linesPaint)
        canvas.drawLine(adjustLeft, top, adjustLeft, bottom, linesPaint)
        canvas.drawLine(adjustRight, top, adjustRight, bottom, linesPaint)
    }

    private fun getCellColor(x: Int, y: Int): Int {
        // An index past the end of the array gives black instead of throwing. The same fallback
        // pattern appears in the label, text-color and flag getters below.
        if (x * rows + y >= activeCellColorArray.size) {
            return Color.BLACK
        }
        return activeCellColorArray[x * rows + y]
    }

    private fun getCellText(x: Int, y: Int): String {
        // A label index out of range gives a fixed placeholder string.
        if (x * rows + y >= labelArray.size) {
            return "no"
        }
        return labelArray[x * rows + y]
    }

    private fun getCellTextColor(x: Int, y: Int): Int {
        if (x * rows + y >= activeTextColorArray.size) {
            return Color.BLACK
        }
        return activeTextColorArray[x * rows + y]
    }

    private fun isCellActive(x: Int, y: Int): Boolean {
        if (x * rows + y >= activeCells.size) {
            return false
        }
        return activeCells[x * rows + y]
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Calculate square dimensions
        val squareWidth: Float = (canvas.width - paddingRight - paddingLeft).toFloat() / columns
        // The cells split the padded content area evenly, so they are square only when the view's
        // aspect ratio matches columns to rows.
        val squareHeight: Float = (canvas.height - paddingTop - paddingBottom).toFloat() / rows

        // Fill each cell with its active or inactive color
        for(i in 0 until columns) {
            // All fills are drawn in this first pass, so no fill can paint over the borders and
            // text drawn in the second pass.
            for(j in 0 until rows) {
                val cellColor = if (isCellActive(i, j)) getCellColor(i, j) else inactiveCellColor
                squaresPaint.color = cellColor
                canvas.drawRect((paddingLeft + i * squareWidth),
                        (paddingTop + j * squareHeight),
                        (paddingLeft + (i + 1) * squareWidth),
                        (paddingTop + (j + 1) * squareHeight),
                        squaresPaint)
            }
        }

        // Draw cell borders and text with appropriate color depending on active status
        for(i in 0 until columns) {
            for(j in 0 until rows) {
                val left = paddingLeft + i * squareWidth
                val top = paddingTop + j * squareHeight
                val right = paddingLeft + (i + 1) * squareWidth
                val bottom = paddingTop + (j + 1) * squareHeight
                val label = getCellText(i, j)
                textPaint.getTextBounds(label, 0, label.length,textRect)
                // Centers the text horizontally: in a 100 px wide cell with a 40 px wide label,
                // the text starts 30 px from the left edge.
                val xPos = left + ((right - left) - textRect.width()) / 2.0f
                // The baseline is placed so that the text bounds sit vertically centered. In a 100
                // px tall cell with 20 px tall text, the baseline is 40 px above the bottom edge.
                val yPos = bottom - ((bottom - top) - textRect.height()) / 2.0f
                val textColor = if (isCellActive(i, j)) getCellTextColor(i, j) else inactiveTextColor

                // linesPaint is shared by all cells, so its color is set again for each cell
                // before drawLineRectangle uses it.
                linesPaint.color = if (isCellActive(i, j)) activeLineColor else inactiveLineColor

                drawLineRectangle(canvas, left, top, right, bottom)
                textPaint.color = textColor
                canvas.drawText(label, xPos, yPos, textPaint)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Cell size is the largest label dimension plus the text margin
        var maxDim : Float = Float.MIN_VALUE
        // maxDim starts at Float.MIN_VALUE, the smallest positive float. The loop covers every
        // label in the array, including labels beyond the current cell count.
        for (s in labelArray) {
            textPaint.getTextBounds(s, 0, s.length , textRect)
            val dim = max(textRect.width().toFloat(), textRect.height().toFloat())
            if (dim > maxDim) maxDim = dim
        }

        // The margin is added once per cell: a largest dimension of 40 px plus a 20 px margin
        // gives 60 px cells, so 3 columns with 10 px padding on each side need 200 px.
        maxDim += textMargin

        val requiredWidth = (((maxDim * columns) + paddingLeft + paddingRight).roundToInt())
        val requiredHeight = (((maxDim * rows) + paddingBottom + paddingTop).roundToInt())


        // resolveSizeAndState reconciles the required size with the parent's measure spec, which
        // may cap it or fix an exact size.
        setMeasuredDimension(resolveSizeAndState(requiredWidth, widthMeasureSpec, 1),
                resolveSizeAndState(requiredHeight, heightMeasureSpec, 0))
    }

    fun setCellActive(x: Int, y: Int, active: Boolean) {
        // Bounds are checked against the activeCells length, not the current rows * columns.
        // postInvalidate lets this setter be called from a thread other than the UI thread.
        if (x * rows + y >= activeCells.size) {
            throw IllegalArgumentException("trying to set invalid cell")
        }
        activeCells[x * rows + y] = active
        postInvalidate()
    }

    /**
     * Takes a flat index directly, in the same column-major order as the other arrays.
     */
    fun setCellActive(i: Int, active: Boolean) {
        if (i >= activeCells.size) {
            throw IllegalArgumentException("trying to set invalid cell")
        }
        activeCells[i] = active
        postInvalidate()
    }

    /**
     * Only the first activeCells.size entries are copied; a longer array is accepted and its extra
     * entries are ignored.
     */
    fun setActiveCells(cells: BooleanArray) {
        if (activeCells.size > cells.size) {
            throw IllegalArgumentException("cells array is smaller than necessary")

        }
        var i = 0
        for (b in activeCells) {
            activeCells[i] = cells[i]
            i++
        }
        postInvalidate()
    }

    fun setCellLabels(labels: Array<String>) {
        // The array is stored by reference, not copied. requestLayout is needed because onMeasure
        // sizes the cells from the labels.
        labelArray = labels

        // Request the layout to figure out if the size changes
        requestLayout()
    }
    fun setCellLabelsRowsAndCols(labels: Array<String>, rows: Int, cols: Int) {
        if (labels.size < rows * cols) {
            throw IllegalArgumentException("labels array is smaller than size")
        }
        if (rows * cols > activeCells.size) {
            throw IllegalArgumentException("not enough entries in activeCells array")
        }
        if (rows * cols > activeCellColorArray.size) {
            throw IllegalArgumentException("not enough entries in activeCellColorArray")
        }
        if (rows * cols > activeTextColorArray.size) {
            throw IllegalArgumentException("not enough entries in activeTextColorArray")
        }
        // Reshaping changes which flat index each cell maps to, so all flags are cleared before
        // the new shape applies.
        for (i in 0 until activeCells.size) {
            activeCells[i] = false
        }
        labelArray = labels
        this.rows = rows
        this.columns = cols
        requestLayout()
    }

    /**
     * Unlike setCellLabelsRowsAndCols, this setter keeps the existing flags, so active cells can
     * shift position. Index 4 is column 1, row 1 with 3 rows, but column 2, row 0 with 2 rows.
     */
    fun setRowsAndCols(rows: Int, columns: Int) {
        if (rows * columns > activeCells.size) {
            throw IllegalArgumentException("not enough entries in activeCells array")
        }
        if (rows * columns > activeCellColorArray.size) {
            throw IllegalArgumentException("not enough entries in activeCellColorArray")
        }
        if (rows * columns > activeTextColorArray.size) {
            throw IllegalArgumentException("not enough entries in activeTextColorArray")
        }
        if (rows * columns > labelArray.size) {
            throw IllegalArgumentException("not enough entries in labelArray")
        }
        this.rows = rows
        this.columns = columns
        requestLayout()
    }
}
